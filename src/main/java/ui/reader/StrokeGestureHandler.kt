/*
 * Handles one pointer gesture for the drawing tools. It first checks the down event for a double
 * tap, then builds a stroke point by point in the shared current stroke. When the pointer lifts,
 * it appends the stroke to the list and reports the serialized list. The tap time and position are
 * kept in caller-owned state because each gesture gets a new handler. With the eraser, every move
 * also removes touched non-eraser strokes at once.
 */
package ui.reader

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.foundation.gestures.awaitFirstDown

class StrokeGestureHandler(
    private val doubleTapEnabled: Boolean,
    private val onDoubleTap: () -> Unit,
    private val allowTouch: Boolean,
    private val points: SnapshotStateList<StrokePoint>,
    private val tool: AnnotationTool,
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
    suspend fun AwaitPointerEventScope.handle() {
        val firstDown = awaitFirstDown()
        // A touch close in time and place to the previous one counts as a double tap
        if (this@StrokeGestureHandler.doubleTapEnabled && firstDown.type == PointerType.Touch) {
            val now = System.currentTimeMillis()
            val timeSinceLastTap = now - this@StrokeGestureHandler.lastTapTime.longValue
            // Example: a touch 200 ms after the last one and 60 px from it is a double tap. At 400
            // ms or 120 px it is not, and it becomes the new reference tap.
            if (timeSinceLastTap < 350L && (firstDown.position - this@StrokeGestureHandler.lastTapPosition.value).getDistance() < 100.0f) {
                // Resetting the time makes a third quick tap start a new pair instead of firing
                // again.
                this@StrokeGestureHandler.lastTapTime.longValue = 0L
                this@StrokeGestureHandler.onDoubleTap()
                return
            }
            // This is recorded before the drawing check, so a finger tap still primes a double tap
            // even when touch drawing is off.
            this@StrokeGestureHandler.lastTapTime.longValue = now
            this@StrokeGestureHandler.lastTapPosition.value = firstDown.position
        }
        // A finger draws only when allowTouch is set, while stylus and eraser pointers always
        // draw. Otherwise the down event is left unconsumed.
        if (this@StrokeGestureHandler.allowTouch || firstDown.type == PointerType.Stylus || firstDown.type == PointerType.Eraser) {
            firstDown.consume()
            this@StrokeGestureHandler.points.clear()
            var currentPath = DrawnPath(
                tool = this@StrokeGestureHandler.tool,
                color = Color(this@StrokeGestureHandler.inkColor.toULong()),
                widthMultiplier = this@StrokeGestureHandler.widthMultiplier,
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
            this@StrokeGestureHandler.currentStroke.value = currentPath
            var abortDrawing = false
            while (true) {
                val event = awaitPointerEvent()
                // A second finger cancels the stroke without saving it
                if (this@StrokeGestureHandler.requireSingleTouch && event.changes.size > 1) {
                    abortDrawing = true
                    break
                }
                // Only the pointer that started the stroke extends it. If that pointer lifts or is
                // missing from the event, the loop ends and the stroke is saved.
                val match = event.changes.firstOrNull { change -> change.id == firstDown.id }
                if (match == null || !match.pressed) {
                    break
                }
                match.consume()
                // Each move builds a new DrawnPath over a copied list, so the state gets a
                // distinct object every time.
                currentPath = DrawnPath(
                    tool = currentPath.tool,
                    color = currentPath.color,
                    widthMultiplier = currentPath.widthMultiplier,
                    points = ArrayList(currentPath.points).apply {
                        add(StrokePoint(match.position.x, match.position.y, match.pressure))
                    },
                )
                this@StrokeGestureHandler.currentStroke.value = currentPath
                if (this@StrokeGestureHandler.tool == AnnotationTool.ERASER) {
                    this@StrokeGestureHandler.erasePosition.value = match.position
                    // The eraser removes every stroke it touches (15 dp, times its width).
                    val radius = 15.dp.toPx() * this@StrokeGestureHandler.widthMultiplier
                    // Example: with widthMultiplier 2 the radius is 30 dp in pixels. Eraser paths
                    // themselves are never removed.
                    this@StrokeGestureHandler.strokes.removeAll { it.tool != AnnotationTool.ERASER && PdfDocumentRenderer.touches(it, match.position, radius) }
                }
            }
            // An aborted stroke is dropped, but strokes it already erased stay removed.
            if (!abortDrawing) {
                val completedStroke = this@StrokeGestureHandler.currentStroke.value
                if (completedStroke != null) {
                    this@StrokeGestureHandler.strokes.add(completedStroke)
                    // The whole list is serialized after each finished stroke, so the callback
                    // gets the full set of strokes, not a change.
                    this@StrokeGestureHandler.onStrokesChanged(PdfDocumentRenderer.serialize(this@StrokeGestureHandler.strokes))
                }
            }
            // Both are cleared after every stroke, aborted ones included, which removes the live
            // preview and eraser position.
            this@StrokeGestureHandler.currentStroke.value = null
            this@StrokeGestureHandler.erasePosition.value = null
        }
    }
}
