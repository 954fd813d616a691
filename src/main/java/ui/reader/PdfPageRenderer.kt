package ui.reader

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** Renderiza a página num bitmap com a largura alvo, sob o mutex. */
internal suspend fun renderPdfPage(
    pageNo: Int,
    targetWidthPx: Int,
    mutex: Mutex,
    renderer: PdfRenderer,
    bitmapHolder: MutableState<Bitmap?>,
) {
    // On any failure the page number is logged and the previous bitmap stays shown.
    try {
        mutex.withLock {
            // pageNo is 1-based, while openPage takes a 0-based index.
            val page = renderer.openPage(pageNo - 1)
            // The page is closed whatever fails below, so the next page can be opened.
            try {
                val pageWidth  = page.width.coerceAtLeast(1)
                val scale      = targetWidthPx.toFloat() / pageWidth
                // The aspect ratio is kept: a 600×800 page at 1200px wide gives 1600px. Both sizes are
                // kept at least 1px.
                val targetHeightPx = (page.height * scale).toInt().coerceAtLeast(1)
                val bitmap = android.graphics.Bitmap.createBitmap(
                    targetWidthPx, targetHeightPx, android.graphics.Bitmap.Config.ARGB_8888
                ).also { it.eraseColor(android.graphics.Color.WHITE) }
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                val old = bitmapHolder.value
                bitmapHolder.value = bitmap
                old?.recycle() // recicla só após a troca
            } finally {
                page.close()
            }
        }
    } catch (e: Exception) {
        android.util.Log.w("PdfPage", "falha ao renderizar página $pageNo", e)
    }
}
