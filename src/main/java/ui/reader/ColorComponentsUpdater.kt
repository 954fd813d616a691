/*
 * Copies the red, green and blue channels of a packed ARGB color into three float states when
 * invoked; alpha is dropped.
 */
package ui.reader

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.graphics.Color

class ColorComponentsUpdater(
    private val color: Int,
    private val redState: MutableFloatState,
    private val greenState: MutableFloatState,
    private val blueState: MutableFloatState
) : () -> Unit {

    override fun invoke() {
        val colorObj = Color(color)
        // Compose channels are 0..1 floats, so this yields 0..255.
        redState.floatValue = colorObj.red * 255
        greenState.floatValue = colorObj.green * 255
        blueState.floatValue = colorObj.blue * 255
    }
}
