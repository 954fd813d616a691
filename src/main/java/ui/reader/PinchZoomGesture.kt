/*
 * Handles pinch updates by keeping the zoom scale between 1x and 4x. It clamps the pan offset to
 * half the extra size the zoom adds on each axis and ignores both centroid and rotation.
 */
package ui.reader

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

class PinchZoomGesture(
    private val scope: PointerInputScope,
    private val scale: MutableFloatState,
    private val offset: MutableState<Offset>
) : (Offset, Offset, Float, Float) -> Unit {

    override fun invoke(
        centroid: Offset,
        pan: Offset,
        zoom: Float,
        rotation: Float
    ) {
        // The incoming zoom is a factor relative to the current scale, so it multiplies rather
        // than replaces the scale.
        scale.floatValue = (scale.floatValue * zoom).coerceIn(1f, 4f)

        if (scale.floatValue > 1f) {
            // At scale 2 on a 1000 px wide area, the x bound is (2-1)*1000/2 = 500, so the offset
            // may range over -500..500.
            val bounds =
                Offset(
                    (scale.floatValue - 1f) * scope.size.width / 2f,
                    (scale.floatValue - 1f) * scope.size.height / 2f
                )

            // The pan is multiplied by the scale before it is added, and only then clamped to the
            // bounds.
            offset.value =
                Offset(
                    (offset.value.x + pan.x * scale.floatValue).coerceIn(-bounds.x, bounds.x),
                    (offset.value.y + pan.y * scale.floatValue).coerceIn(-bounds.y, bounds.y)
                )
        } else {
            // At 1x there is no room to pan, so the offset resets.
            offset.value = Offset.Zero
        }
    }
}
