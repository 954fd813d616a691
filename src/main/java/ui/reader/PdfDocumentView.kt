package ui.reader

import android.graphics.pdf.PdfRenderer
import androidx.compose.runtime.Composable
import java.io.File

@Composable
fun PdfDocumentView(
    file: File,
    pageCount: Int,
    state: AnnotationTool,
    initialPage: Int,
    pages: ArrayList<*>,
    title: String,
    minScale: Long,
    maxScale: Long,
    scrollDelta: Float,
    renderer: PdfRenderer,
    pageSource: PdfSource,
    isScrollable: Boolean,
    onPageChange: (Int) -> Unit,
    onZoom: (Int) -> Unit,
    onAction: (Int, Int) -> Unit,
    onTap: (Int) -> Unit,
    onLongPress: (Int) -> Unit,
    onRetry: () -> Unit,
    showToolbar: Boolean,
    showThumbnails: Boolean,
    showNotes: Boolean,
    onDismiss: () -> Unit
) {
    // Every parameter is forwarded unchanged and in the same order. A parameter added or reordered
    // here must match pdfDocument's signature. minScale and maxScale stay Long.
    pdfDocument(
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
        onDismiss
    )
}
