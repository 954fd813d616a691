/*
 * Forwards each pinch or pan update, with its centroid, pan, zoom and rotation, to a new
 * SceneLambda that holds the shared font-size state.
 */
package ui.reader

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import app.navigation.SceneLambda

class TransformGestureHandler(
    private val fontSize: MutableState<Float>,
) {
    suspend fun handle(scope: PointerInputScope) {
        scope.detectTransformGestures(
            onGesture = { centroid, pan, zoom, rotation -> SceneLambda(this.fontSize, 1)(centroid, pan, zoom, rotation) },
        )
    }
}
