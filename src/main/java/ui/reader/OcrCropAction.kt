/*
 * Crops a selected rectangle out of a rendered page bitmap and then passes a fixed message string
 * to the text callback, taking one of two paths chosen by variant. Variant 0 hands the message to
 * CallbackLambda together with the callback and the selection state. Any other variant sends it
 * through OcrResultHandler in variant 0 and then clears the selection itself. Both paths clamp the
 * selection to the bitmap first, and both catch any exception and print its stack trace.
 */
package ui.reader

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import app.ui.library.CallbackLambda
import kotlin.math.max
import kotlin.math.min

class OcrCropAction(
    private val selection: Rect, // Selected area on the page
    private val bitmap: Bitmap, // Rendered page
    private val onText: (String) -> Unit, // Receives the extracted text
    private val selectionState: MutableState<Rect?>,
    private val variant: Int
) : () -> Unit {
    override fun invoke() {
        when (variant) {
            0 -> {
                try {
                    // Clamp the selection to the bitmap bounds
                    val left = max(0, selection.left.toInt())
                    val top = max(0, selection.top.toInt())
                    // Width is capped at the pixels left to the right of left. With a 1000-wide
                    // bitmap, left 900 and selection width 300, width is min(100, 300) = 100, so
                    // the crop stays inside the bitmap.
                    val width = min(bitmap.width - left, selection.width.toInt())
                    val height = min(bitmap.height - top, selection.height.toInt())
                    // A selection that starts at or past the right or bottom edge gives a zero or
                    // negative size, so nothing is called and the selection stays set.
                    if (width > 0 && height > 0) {
                        Bitmap.createBitmap(bitmap, left, top, width, height)
                        CallbackLambda(5, onText, selectionState)
                            .invoke("A extra\u00e7\u00e3o de texto (OCR) requer bibliotecas propriet\u00e1rias e foi desativada nesta vers\u00e3o (FOSS) para cumprir as regras do F-Droid. Baixe a vers\u00e3o completa no GitHub oficial.")
                    }
                } catch (e: Exception) {
                    // If createBitmap throws, the callback is never reached and the selection is
                    // left unchanged.
                    e.printStackTrace()
                }
            }
            else -> {
                try {
                    // Clamp the selection to the bitmap bounds
                    val left = max(0, selection.left.toInt())
                    val top = max(0, selection.top.toInt())
                    val width = min(bitmap.width - left, selection.width.toInt())
                    val height = min(bitmap.height - top, selection.height.toInt())
                    if (width > 0 && height > 0) {
                        Bitmap.createBitmap(bitmap, left, top, width, height)
                        OcrResultHandler(onText, 0)
                            .invoke("A extra\u00e7\u00e3o de texto (OCR) requer bibliotecas propriet\u00e1rias e foi desativada nesta vers\u00e3o (FOSS) para cumprir as regras do F-Droid. Baixe a vers\u00e3o completa no GitHub oficial.")
                        // Only this path resets the selection here, and it does so after the
                        // message has been handed to the handler.
                        selectionState.value = null // Clear the selection
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
