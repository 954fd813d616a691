package ui.reader

import android.graphics.pdf.PdfRenderer
import androidx.compose.runtime.Composable
import app.pdf.PdfSource
import app.ui.library.ScreenContentLambda
import java.io.File

/**
 * Holds the screen arguments and passes them unchanged to ReaderContentScreen on each composition.
 */
internal class ReaderContentWrapper(
    private val filePath: File,
    private val totalPages: Int,
    private val currentPage: Int,
    private val layout: DisplayMode,
    private val renderedPageCount: Int,
    private val cumulativePageHeight: List<Int>,
    private val approxPageHeight: List<Int>,
    private val approxPageWidth: Int,
    private val availableHeight: Long,
    private val pagePixelHeight: Long,
    private val scale: Float,
    private val renderer: PdfRenderer,
    private val onVisiblePageChanged: PdfSource,
    private val isDarkTheme: Boolean,
    private val isReversed: Int,
    private val onControlsVisibilityChange: () -> Unit,
    private val scaledPageWidth: (Int, Int) -> Unit,
    private val onLoadingChanged: HighlightUpdater,
    private val settleGestures: ScreenContentLambda,
    private val updateVisibleRange: (Int, Int, Int) -> Unit,
    private val pdfPageContent: (Int) -> Unit,
    private val zoomUnit: HighlightUpdater,
    private val containerHeight: () -> Unit,
    private val isCompact: Boolean,
    private val viewMode: Boolean,
    private val layoutStack: Boolean,
    private val onBack: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The arguments are positional and must follow ReaderContentScreen's parameter order.
        // Neighbours of the same type, such as availableHeight and pagePixelHeight, would still
        // compile if swapped.
        ReaderContentScreen(filePath, totalPages, currentPage, layout, renderedPageCount, cumulativePageHeight, approxPageHeight, approxPageWidth, availableHeight, pagePixelHeight, scale, renderer, onVisiblePageChanged, isDarkTheme, isReversed, onControlsVisibilityChange, scaledPageWidth, onLoadingChanged, settleGestures, updateVisibleRange, pdfPageContent, zoomUnit, containerHeight, isCompact, viewMode, layoutStack, onBack)
    }
}
