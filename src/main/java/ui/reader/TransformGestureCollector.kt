/*
 * Listens for pinch and pan gestures on a pointer input scope and forwards each transform to
 * PinchZoomGesture, which updates the shared zoom and pan states. collect suspends for as long as
 * gesture detection runs, and passing false leaves panZoomLock off.
 */
package ui.reader

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

internal class TransformGestureCollector(
    private val zoomState: MutableFloatState,
    private val panState: MutableState<Offset>
) {
    suspend fun collect(pointerScope: PointerInputScope) {
        pointerScope.detectTransformGestures(
            false,
            PinchZoomGesture(pointerScope, zoomState, panState)
        )
    }
}
