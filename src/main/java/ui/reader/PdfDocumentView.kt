package ui.reader

import android.graphics.pdf.PdfRenderer
import androidx.compose.runtime.Composable
import br.com.briderio.data.entity.AnnotationEntity
import java.io.File

@Composable
fun PdfDocumentView(
    file: File,
    pageCount: Int,
    state: AnnotationTool,
    initialPage: Int,
    pages: List<AnnotationEntity>,
    title: String?,
    minScale: Long,
    maxScale: Long,
    scrollDelta: Float,
    renderer: PdfRenderer,
    pageSource: PdfSource,
    isScrollable: Boolean,
    onPageChange: (String) -> Unit,
    onZoom: (String) -> Unit,
    onAction: (Float, Float) -> Unit,
    onTap: () -> Unit,
    onLongPress: (String) -> Unit,
    onRetry: () -> Unit,
    showToolbar: Boolean,
    showThumbnails: Boolean,
    showNotes: Boolean,
) {
    // Every parameter is forwarded unchanged and in the same order. A parameter added or reordered
    // here must match pdfDocument's signature. minScale and maxScale stay Long.
    PdfDocumentRenderer.RenderPage(
        file,
        pageCount,
        state,
        initialPage,
        pages,
        title,
        minScale,
        maxScale,
        scrollDelta,
        renderer,
        pageSource,
        isScrollable,
        onPageChange,
        onZoom,
        onAction,
        onTap,
        onLongPress,
        onRetry,
        showToolbar,
        showThumbnails,
        showNotes,
    )
}
