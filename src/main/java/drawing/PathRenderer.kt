/*
 * Paints one stored stroke onto a Compose DrawScope. The tool picks a base width in dp, an alpha
 * and a blend mode. A single point becomes a dot, and two or more points become a polyline stroked
 * with round joins. An eraser stroke paints with BlendMode.Clear, which empties the pixels under
 * it instead of adding colour.
 */
package drawing

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import ui.reader.AnnotationTool
import ui.reader.DrawnPath

/** Draws one ink stroke; the eraser clears what lies under it. */
object PathRenderer {
    fun drawPath(scope: DrawScope, path: DrawnPath) {
        val points = path.points
        if (points.isEmpty()) return
        with(scope) {
            // Base widths per tool, scaled by the stroke's width multiplier.
            val base = when (path.tool) {
                AnnotationTool.PENCIL -> 1.5.dp
                AnnotationTool.HIGHLIGHTER -> 14.dp
                AnnotationTool.ERASER -> 30.dp
                else -> 3.dp
            }
            // Example: a pencil stroke at density 2 with multiplier 2 gives 1.5dp × 2 = 3px × 2 =
            // 6px.
            val width = base.toPx() * path.widthMultiplier
            val color = when (path.tool) {
                AnnotationTool.HIGHLIGHTER -> path.color.copy(alpha = 0.35f)
                AnnotationTool.PENCIL -> path.color.copy(alpha = 0.8f)
                else -> path.color
            }
            // Clear sets the covered destination pixels to transparent regardless of the colour
            // passed, so Black only serves as an opaque paint for the eraser.
            val blend = if (path.tool == AnnotationTool.ERASER) BlendMode.Clear else BlendMode.SrcOver
            // A one-point path would draw nothing when stroked, so a tap is drawn as a filled
            // circle whose diameter equals the stroke width.
            if (points.size == 1) {
                drawCircle(if (path.tool == AnnotationTool.ERASER) Color.Black else color, width / 2f, Offset(points[0].x, points[0].y), blendMode = blend)
                return
            }
            val p = Path()
            p.moveTo(points[0].x, points[0].y)
            // Points are joined by straight segments in order, with no smoothing, so the line
            // follows the recorded samples exactly.
            for (i in 1 until points.size) p.lineTo(points[i].x, points[i].y)
            drawPath(
                p,
                if (path.tool == AnnotationTool.ERASER) Color.Black else color,
                style = Stroke(
                    width = width,
                    cap = if (path.tool == AnnotationTool.HIGHLIGHTER) StrokeCap.Square else StrokeCap.Round,
                    join = StrokeJoin.Round,
                ),
                blendMode = blend,
            )
        }
    }
}
