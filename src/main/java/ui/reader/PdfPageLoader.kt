package ui.reader

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PdfPageLoader(
    pageCount: Int,
    renderer: PdfRenderer?,
    cache: PdfSource,
    initialPage: Int,
    bitmapState: MutableState<Bitmap?>
) {
    // With no pages or no renderer, nothing is rendered and bitmapState is left unchanged.
    if (pageCount > 0 && renderer != null) {
        withContext(Dispatchers.IO) {
            PdfPageRenderer(initialPage, pageCount, cache, renderer, bitmapState)
        }
    }
}
