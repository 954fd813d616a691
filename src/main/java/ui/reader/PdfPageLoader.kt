package ui.reader

import kotlinx.coroutines.sync.Mutex
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PdfPageLoader(
    targetWidthPx: Int,
    pageNo: Int,
    mutex: Mutex,
    renderer: PdfRenderer?,
    bitmapState: MutableState<Bitmap?>
) {
    // With no width or no renderer, nothing is rendered and bitmapState is left unchanged.
    if (targetWidthPx > 0 && renderer != null) {
        withContext(Dispatchers.IO) {
            renderPdfPage(pageNo, targetWidthPx, mutex, renderer, bitmapState)
        }
    }
}
