/*
 * Picks how pointer input on the reader is handled from the current annotation tool. For NONE,
 * SELECT and DICTIONARY it installs nothing. For ANNOTATION it only detects taps. For any other
 * tool it builds a new StrokeGestureHandler for each gesture and passes its own state objects
 * through unchanged. Strokes, the live stroke and the eraser position are therefore written
 * straight into the caller's state.
 */
package ui.reader

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import app.navigation.NavCallbackLambda

class GestureDispatcher(
    private val tool: AnnotationTool,
    private val onTap: (Any?, Any?) -> Any?,
    private val doubleTapEnabled: Boolean,
    private val onDoubleTap: () -> Unit,
    private val allowTouch: Boolean,
    private val points: SnapshotStateList<StrokePoint>,
    private val inkColor: Long,
    private val widthMultiplier: Float,
    private val requireSingleTouch: Boolean,
    private val lastTapTime: MutableLongState,
    private val lastTapPosition: MutableState<Offset>,
    private val currentStroke: MutableState<DrawnPath?>,
    private val erasePosition: MutableState<Offset?>,
    private val strokes: SnapshotStateList<DrawnPath>,
    private val onStrokesChanged: (String) -> Unit,
) {
    suspend fun handle(scope: PointerInputScope) {
        // Returning here installs no detector, so this scope consumes no events for these tools.
        if (tool == AnnotationTool.NONE || tool == AnnotationTool.SELECT || tool == AnnotationTool.DICTIONARY) {
            return
        }
        if (tool != AnnotationTool.ANNOTATION) {
            // awaitEachGesture runs the block again after every gesture ends. Each stroke gets a
            // fresh handler, and the double-tap time and position carry over through the shared
            // state.
            scope.awaitEachGesture {
                StrokeGestureHandler(
                    doubleTapEnabled = doubleTapEnabled,
                    onDoubleTap = onDoubleTap,
                    allowTouch = allowTouch,
                    points = points,
                    tool = tool,
                    inkColor = inkColor,
                    widthMultiplier = widthMultiplier,
                    requireSingleTouch = requireSingleTouch,
                    lastTapTime = lastTapTime,
                    lastTapPosition = lastTapPosition,
                    currentStroke = currentStroke,
                    erasePosition = erasePosition,
                    strokes = strokes,
                    onStrokesChanged = onStrokesChanged,
                ).run { handle() }
            }
            return
        }
        // Only ANNOTATION gets here; each tap's position is passed to a NavCallbackLambda built
        // from onTap.
        scope.detectTapGestures(onTap = { NavCallbackLambda(onTap, 8).invoke(it) })
    }
}
