package ui.reader

import android.graphics.pdf.PdfRenderer
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyListState
import br.com.briderio.data.entity.AnnotationEntity
import br.com.briderio.data.entity.DrawingEntity
import java.io.File

/**
 * Holds the screen arguments and passes them unchanged to ReaderContentScreen on each composition.
 */
internal class ReaderContentWrapper(
    private val filePath: File,
    private val totalPages: Int,
    private val listState: LazyListState,
    private val layout: DisplayMode,
    private val renderedPageCount: Int,
    private val annotations: List<AnnotationEntity>,
    private val drawings: List<DrawingEntity>,
    private val approxPageWidth: Int,
    private val availableHeight: Long,
    private val pagePixelHeight: Long,
    private val scale: Float,
    private val renderer: PdfRenderer,
    private val onVisiblePageChanged: PdfSource,
    private val isDarkTheme: Boolean,
    private val onJumpDone: () -> Unit,
    private val onStrokesChanged: (Int, String) -> Unit,
    private val onLoadingChanged: HighlightUpdater,
    private val updateVisibleRange: (Int, Float, Float) -> Unit,
    private val zoomUnit: HighlightUpdater,
    private val containerHeight: () -> Unit,
    private val onBack: () -> Unit,
    private val isCompact: Boolean,
    private val viewMode: Boolean,
    private val layoutStack: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The arguments are positional and must follow ReaderContentScreen's parameter order.
        // Neighbours of the same type, such as availableHeight and pagePixelHeight, would still
        // compile if swapped.
        ReaderContentScreen(filePath, totalPages, listState, layout, renderedPageCount, annotations, drawings, approxPageWidth, availableHeight, pagePixelHeight, scale, renderer, onVisiblePageChanged, isDarkTheme, onJumpDone, onStrokesChanged, onLoadingChanged, updateVisibleRange, zoomUnit, containerHeight, onBack, isCompact, viewMode, layoutStack)
    }
}
