/*
 * Maps a selection rectangle from layout space into bitmap space and hands it to OcrCropAction,
 * collecting the result through a callback.
 */
package ui.reader

import android.graphics.Bitmap
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Rect

/** Text of a selected region of a page bitmap, through OcrCropAction. */
object TextSelectionProcessor {
    /**
     * [selection] is in layout pixels; [dx]/[dy] is the layout offset of the bitmap and
     * [scale] holds its x and y scale (second, third). Returns null when no text comes back.
     */
    fun getTextFromSelection(selection: Rect, bitmap: Bitmap, dx: Float, dy: Float, scale: Triple<Any?, Float, Float>): String? {
        // Subtracting the bitmap's offset and dividing by its scale turns layout pixels into
        // bitmap pixels. Example: left 150 with dx 50 and an x scale of 2 gives bitmap x 50.
        val rect = Rect(
            (selection.left - dx) / scale.second, (selection.top - dy) / scale.third,
            (selection.right - dx) / scale.second, (selection.bottom - dy) / scale.third,
        )
        var text: String? = null
        // text is read right after invoke returns, so only a result delivered synchronously is
        // seen; anything else yields null.
        OcrCropAction(rect, bitmap, { text = it }, mutableStateOf<Rect?>(rect), 0).invoke()
        return text
    }
}
