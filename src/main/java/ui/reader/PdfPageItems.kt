package ui.reader

import android.graphics.pdf.PdfRenderer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import br.com.briderio.data.entity.AnnotationEntity
import br.com.briderio.data.entity.DrawingEntity
import java.io.File

/**
 * Renders one lazy list item per PDF page, tagging every page-agnostic child callback with that
 * item's page number.
 */
class PdfPageItems(
    private val annotations: List<AnnotationEntity>,
    private val drawings: List<DrawingEntity>,
    private val file: File,
    private val displayMode: DisplayMode,
    private val inkColor: Int,
    private val undoTick: Long,
    private val redoTick: Long,
    private val scale: Float,
    private val renderer: PdfRenderer,
    private val pageSource: PdfSource,
    private val isDarkMode: Boolean,
    private val onStrokeChange: (Int, String) -> Unit,
    private val onTextChange: HighlightUpdater,
    private val onDrawingChange: (Int, Float, Float) -> Unit,
    private val onPageTap: () -> Unit,
    private val onEraseChange: HighlightUpdater,
    private val onLongPress: () -> Unit,
    private val isSelectable: Boolean,
    private val isInteractive: Boolean,
    private val isEditable: Boolean,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // Lazy indexes are 0-based but stored pages are 1-based, so index 0 matches page 1.
        val pageNumber1 = index + 1
        val pageAnnotations = annotations.filter { it.page == pageNumber1 }
        // find keeps only the first drawing for a page; if none exists, pathsJson is null.
        val pageDrawing = drawings.find { it.page == pageNumber1 }
        val pathsJson = if (pageDrawing != null) pageDrawing.pathsJson else null

        // RenderPage receives the 1-based number as pageIndex, not the lazy index. Callbacks are
        // wrapped so callers learn which page changed. onPageTap and onLongPress pass through
        // unwrapped.
        PdfDocumentRenderer.RenderPage(
            file = file,
            pageIndex = pageNumber1,
            displayMode = displayMode,
            inkColor = inkColor,
            annotations = pageAnnotations,
            pathsJson = pathsJson,
            undoTick = undoTick,
            redoTick = redoTick,
            scale = scale,
            renderer = renderer,
            pageSource = pageSource,
            isDarkMode = isDarkMode,
            onStrokeChange = { strokeText -> onStrokeChange(pageNumber1, strokeText) },
            onTextChange = { textValue -> onTextChange(pageNumber1, textValue) },
            onDrawingChange = { x, y -> onDrawingChange(pageNumber1, x, y) },
            onPageTap = onPageTap,
            onEraseChange = { eraseValue -> onEraseChange(pageNumber1, eraseValue) },
            onLongPress = onLongPress,
            isSelectable = isSelectable,
            isInteractive = isInteractive,
            isEditable = isEditable,
        )
    }
}
