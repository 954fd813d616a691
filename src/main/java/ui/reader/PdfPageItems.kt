/*
 * Renders one PDF page as a lazy list item. It holds the whole document's annotations, drawings
 * and reader settings, selects the ones that belong to the requested page, and hands them to
 * PdfDocumentRenderer.RenderPage. The same renderer and mutex go to every page this instance
 * renders, and each page callback is wrapped so it reports its page number.
 */
package ui.reader

import kotlinx.coroutines.sync.Mutex
import android.graphics.pdf.PdfRenderer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import br.com.briderio.data.entity.AnnotationEntity
import br.com.briderio.data.entity.DrawingEntity
import java.io.File

class PdfPageItems(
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
) {
    /**
     * Each call filters the full lists again, so the work per item grows with the number of
     * annotations and drawings in the document.
     */
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // Lazy indices start at 0 while stored pages start at 1, so item 0 shows page 1 and
        // matches entities whose page is 1.
        val page = index + 1
        // A page with no annotations gets an empty list.
        val pageAnnotations = annotations.filter { it.page == page }
        // Only the first drawing with this page number is used; if there is none, pathsJson stays
        // null.
        val pageDrawing = drawings.find { it.page == page }
        val pathsJson = if (pageDrawing != null) pageDrawing.pathsJson else null

        // RenderPage receives the 1-based number as pageIndex, not the lazy index. Callbacks are
        // wrapped so callers learn which page changed. onToggleControls and onDoubleTap pass through
        // unwrapped.
        PdfDocumentRenderer.RenderPage(
            file = file,
            pageIndex = page,
            mode = mode,
            inkColor = inkColor,
            annotations = pageAnnotations,
            pathsJson = pathsJson,
            undoTick = undoTick,
            redoTick = redoTick,
            widthMultiplier = widthMultiplier,
            renderer = renderer,
            mutex = mutex,
            isDarkMode = isDarkMode,
            onStrokesChanged = { json -> onStrokesChanged(page, json) },
            onSelectText = { text -> onSelectText(page, text) },
            onNoteTap = { x, y -> onNoteTap(page, x, y) },
            onToggleControls = onToggleControls,
            onDictionaryText = { text -> onDictionaryText(page, text) },
            onDoubleTap = onDoubleTap,
            drawWithFinger = drawWithFinger,
            doubleTapToDeselect = doubleTapToDeselect,
            twoFingerScroll = twoFingerScroll,
        )
    }
}
