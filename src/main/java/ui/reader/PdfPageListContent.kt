/*
 * Fills the reader's lazy page list with one item per PDF page. Each item is rendered through a
 * single PdfPageItems built from the shared renderer, mutex, annotations, drawings, display
 * settings and gesture callbacks.
 */
package ui.reader

import kotlinx.coroutines.sync.Mutex
import android.graphics.pdf.PdfRenderer
import androidx.compose.foundation.lazy.LazyListScope
import br.com.briderio.data.entity.AnnotationEntity
import br.com.briderio.data.entity.DrawingEntity
import java.io.File

/**
 * Only pageCount is used here directly. Every other field is passed unchanged to PdfPageItems.
 */
internal class PdfPageListContent(
    private val pageCount: Int,
    private val annotations: List<AnnotationEntity>,
    private val drawings: List<DrawingEntity>,
    private val file: File,
    private val mode: DisplayMode,
    private val inkColor: Int,
    private val undoTick: Long,
    private val redoTick: Long,
    private val widthMultiplier: Float,
    private val renderer: PdfRenderer,
    private val mutex: Mutex,
    private val isDarkMode: Boolean,
    private val onStrokesChanged: (Int, String) -> Unit,
    private val onSelectText: HighlightUpdater,
    private val onNoteTap: (Int, Float, Float) -> Unit,
    private val onToggleControls: () -> Unit,
    private val onDictionaryText: HighlightUpdater,
    private val onDoubleTap: () -> Unit,
    private val drawWithFinger: Boolean,
    private val doubleTapToDeselect: Boolean,
    private val twoFingerScroll: Boolean,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // The item count is pageCount, so zero gives an empty list. The other arguments
        // are passed positionally in PdfPageItems' order.
        val pageItems = PdfPageItems(annotations, drawings, file, mode, inkColor, undoTick, redoTick, widthMultiplier, renderer, mutex, isDarkMode, onStrokesChanged, onSelectText, onNoteTap, onToggleControls, onDictionaryText, onDoubleTap, drawWithFinger, doubleTapToDeselect, twoFingerScroll)
        // One PdfPageItems is built per invoke and reused for every index. Each item calls it with
        // its zero-based page index.
        scope.items(pageCount) { index -> with(pageItems) { invoke(index) } }
    }

}
