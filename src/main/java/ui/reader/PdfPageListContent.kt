package ui.reader

import android.graphics.pdf.PdfRenderer
import androidx.compose.foundation.lazy.LazyListScope
import app.pdf.PdfSource
import java.io.File

/**
 * Supplies the page list to a lazy list: one item per rendered page, each drawn by PdfPageItems
 * with the values held here.
 */
internal class PdfPageListContent(
    private val renderedPageCount: Int,
    private val nonManhattanPages: List<Int>,
    private val thumbnailPages: List<Int>,
    private val filePath: File,
    private val layout: DisplayMode,
    private val currentPage: Int,
    private val translateYLimit: Long,
    private val translateXLimit: Long,
    private val scale: Float,
    private val renderer: PdfRenderer,
    private val onVisiblePageChanged: PdfSource,
    private val isReversed: Boolean,
    private val onControlsVisibilityChange: (Int, Int) -> Unit,
    private val scaledPageWidth: HighlightUpdater,
    private val onLoadingChanged: (Int, Int, Int) -> Unit,
    private val settleGestures: (Int) -> Unit,
    private val updateVisibleRange: HighlightUpdater,
    private val pdfPageContent: () -> Unit,
    private val zoomUnit: Boolean,
    private val containerHeight: Boolean,
    private val isCompact: Boolean,
    private val viewMode: () -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        val renderedPageCount = renderedPageCount
        // The item count is renderedPageCount, so zero gives an empty list. The other arguments
        // are passed positionally in PdfPageItems' order.
        scope.items(
            renderedPageCount,
            itemContent = PdfPageItems(nonManhattanPages, thumbnailPages, filePath, layout, currentPage, translateYLimit, translateXLimit, scale, renderer, onVisiblePageChanged, isReversed, onControlsVisibilityChange, scaledPageWidth, onLoadingChanged, settleGestures, updateVisibleRange, pdfPageContent, zoomUnit, containerHeight, isCompact, viewMode)
        )
    }

}
