/*
 * Adapts ReaderContentScreen to a plain composable lambda. It captures the document, list state,
 * display and ink settings, annotations, drawings, pending jump page, undo and redo ticks, and
 * gesture callbacks, then forwards all of them when invoked. It keeps no state of its own, so
 * every composition uses the values fixed at construction.
 */
package ui.reader

import kotlinx.coroutines.sync.Mutex
import android.graphics.pdf.PdfRenderer
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyListState
import br.com.briderio.data.entity.AnnotationEntity
import br.com.briderio.data.entity.DrawingEntity
import java.io.File

/**
 * The field order mirrors the call below, so a new parameter has to go in at the same position in
 * both places.
 */
internal class ReaderContentWrapper(
    private val file: File,
    private val pageCount: Int,
    private val listState: LazyListState,
    private val mode: DisplayMode,
    private val inkColor: Int,
    private val annotations: List<AnnotationEntity>,
    private val drawings: List<DrawingEntity>,
    private val jumpPage: Int,
    private val undoTick: Long,
    private val redoTick: Long,
    private val widthMultiplier: Float,
    private val renderer: PdfRenderer,
    private val mutex: Mutex,
    private val isDarkMode: Boolean,
    private val onJumpDone: () -> Unit,
    private val onStrokesChanged: (Int, String) -> Unit,
    private val onSelectText: HighlightUpdater,
    private val onNoteTap: (Int, Float, Float) -> Unit,
    private val onDictionaryText: HighlightUpdater,
    private val onToggleControls: () -> Unit,
    private val onDoubleTap: () -> Unit,
    private val drawWithFinger: Boolean,
    private val doubleTapToDeselect: Boolean,
    private val twoFingerScroll: Boolean,
) : @Composable () -> Unit {
    /**
     * Every field is a val, so recomposing this instance repeats the same call. Changed values
     * need a new wrapper.
     */
    @Composable
    override fun invoke() {
        // The arguments are positional and must follow ReaderContentScreen's parameter order.
        // Neighbours of the same type, such as undoTick and redoTick, would still
        // compile if swapped.
        ReaderContentScreen(file, pageCount, listState, mode, inkColor, annotations, drawings, jumpPage, undoTick, redoTick, widthMultiplier, renderer, mutex, isDarkMode, onJumpDone, onStrokesChanged, onSelectText, onNoteTap, onDictionaryText, onToggleControls, onDoubleTap, drawWithFinger, doubleTapToDeselect, twoFingerScroll)
    }
}
