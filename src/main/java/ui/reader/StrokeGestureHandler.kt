package ui.reader

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.foundation.gestures.awaitFirstDown

/**
 * Handles one gesture: an optional double-tap check, then a stroke that follows the first pointer
 * until it lifts.
 */
class StrokeGestureHandler(
    private val doubleTapEnabled: Boolean,
    private val onDoubleTap: () -> Unit,
    private val allowTouch: Boolean,
    private val points: SnapshotStateList<StrokePoint>,
    private val tool: AnnotationTool,
    private val layerId: Long,
    private val strokeWidth: Float,
    private val requireSingleTouch: Boolean,
    private val lastTapTime: MutableLongState,
    private val lastTapPosition: MutableState<Offset>,
    private val currentStroke: MutableState<DrawnPath?>,
    private val erasePosition: MutableState<Offset?>,
    private val strokes: SnapshotStateList<DrawnPath>,
    private val onStrokesChanged: (String) -> Unit,
) {
    suspend fun handle(scope: AwaitPointerEventScope) {
        val firstDown = scope.awaitFirstDown()
        // A touch close in time and place to the previous one counts as a double tap
        if (this.doubleTapEnabled && firstDown.type == PointerType.Touch) {
            val now = System.currentTimeMillis()
            val timeSinceLastTap = now - this.lastTapTime.longValue
            // Example: a second touch 200 ms after the first and 40 px away is a double tap; one
            // 400 ms later or 120 px away is not.
            if (timeSinceLastTap < 350L && (firstDown.position - this.lastTapPosition.value).getDistance() < 100.0f) {
                // Resetting to 0 keeps a third quick tap from pairing with the second and firing
                // again.
                this.lastTapTime.longValue = 0L
                this.onDoubleTap()
                // The down is not consumed, and no stroke is started.
                return
            }
            // Only finger touches are recorded, so a stylus down never counts as the first half of
            // a double tap.
            this.lastTapTime.longValue = now
            this.lastTapPosition.value = firstDown.position
        }
        // With allowTouch false, a finger down is left unconsumed and no stroke is drawn.
        if (this.allowTouch || firstDown.type == PointerType.Stylus || firstDown.type == PointerType.Eraser) {
            firstDown.consume()
            this.points.clear()
            var currentPath = DrawnPath(
                tool = this.tool,
                color = this.layerId,
                widthMultiplier = this.strokeWidth,
                points = mutableListOf<StrokePoint>().apply {
                    add(
                        StrokePoint(
                            x = firstDown.position.x,
                            y = firstDown.position.y,
                            pressure = firstDown.pressure,
                        )
                    )
                },
            )
            this.currentStroke.value = currentPath
            var abortDrawing = false
            while (true) {
                val event = scope.awaitPointerEvent()
                // A second finger cancels the stroke without saving it
                if (this.requireSingleTouch && event.changes.size > 1) {
                    abortDrawing = true
                    break
                }
                // Only the first pointer is followed. The stroke ends and is saved when that
                // pointer lifts or drops out of the event.
                val match = event.changes.firstOrNull { change -> change.id == firstDown.id }
                if (match == null || !match.pressed) {
                    break
                }
                match.consume()
                // A new path with a copied list is assigned for each move. Assigning the same
                // mutated instance would not register as a state change.
                currentPath = DrawnPath(
                    tool = currentPath.tool,
                    color = currentPath.color,
                    widthMultiplier = currentPath.widthMultiplier,
                    points = ArrayList(currentPath.points).apply {
                        add(StrokePoint(match.position.x, match.position.y, match.pressure))
                    },
                )
                this.currentStroke.value = currentPath
                if (this.tool == AnnotationTool.ERASER) {
                    this.erasePosition.value = match.position
                }
            }
            // An aborted stroke is dropped. A finished one is appended, and the whole list is
            // serialized.
            if (!abortDrawing) {
                val completedStroke = this.currentStroke.value
                if (completedStroke != null) {
                    this.strokes.add(completedStroke)
                    this.onStrokesChanged(PdfDocumentRenderer.serialize(this.strokes))
                }
            }
            // Cleared on both outcomes, so no preview or eraser mark outlives the gesture.
            this.currentStroke.value = null
            this.erasePosition.value = null
        }
    }
}
