package ui.reader

import android.graphics.pdf.PdfRenderer
import androidx.compose.foundation.lazy.LazyListScope
import br.com.briderio.data.entity.AnnotationEntity
import br.com.briderio.data.entity.DrawingEntity
import java.io.File

/**
 * Supplies the page list to a lazy list: one item per rendered page, each drawn by PdfPageItems
 * with the values held here.
 */
internal class PdfPageListContent(
    private val renderedPageCount: Int,
    private val annotations: List<AnnotationEntity>,
    private val drawings: List<DrawingEntity>,
    private val filePath: File,
    private val layout: DisplayMode,
    private val inkColor: Int,
    private val undoTick: Long,
    private val redoTick: Long,
    private val scale: Float,
    private val renderer: PdfRenderer,
    private val onVisiblePageChanged: PdfSource,
    private val isReversed: Boolean,
    private val onControlsVisibilityChange: (Int, String) -> Unit,
    private val scaledPageWidth: HighlightUpdater,
    private val onLoadingChanged: (Int, Float, Float) -> Unit,
    private val settleGestures: () -> Unit,
    private val updateVisibleRange: HighlightUpdater,
    private val pdfPageContent: () -> Unit,
    private val zoomUnit: Boolean,
    private val containerHeight: Boolean,
    private val isCompact: Boolean,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        val renderedPageCount = renderedPageCount
        // The item count is renderedPageCount, so zero gives an empty list. The other arguments
        // are passed positionally in PdfPageItems' order.
        val pageItems = PdfPageItems(annotations, drawings, filePath, layout, inkColor, undoTick, redoTick, scale, renderer, onVisiblePageChanged, isReversed, onControlsVisibilityChange, scaledPageWidth, onLoadingChanged, settleGestures, updateVisibleRange, pdfPageContent, zoomUnit, containerHeight, isCompact)
        scope.items(renderedPageCount) { index -> with(pageItems) { invoke(index) } }
    }

}
