/*
 * Draws a horizontal line across the canvas, centered vertically and inset 30 dp from each side,
 * with a stroke width that scales with a shared float state. Instances serve as DrawScope draw
 * lambdas.
 */
package ui.reader

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

internal class CanvasLineDrawer(
    private val grayed: Boolean,
    private val lineColor: Int,
    private val widthState: MutableFloatState
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        with(scope) {
            val insetDp = 30f
            val lineWidthPx = 4.dp.toPx()
            // Width follows the thickness: 0.5 at density 2 gives 0.5 × 8 = 4 px.
            val strokeWidth = widthState.floatValue * lineWidthPx
            // Start and end share the vertical center. At density 2 on a 300 px wide canvas, the
            // 60 px insets place the line from x 60 to x 240.
            val start = Offset(insetDp.dp.toPx(), scope.size.height / 2f)
            val endX = scope.size.width - insetDp.dp.toPx()
            val centerY = scope.size.height / 2f

            scope.drawLine(
                color = if (grayed) Color.Gray else Color(lineColor),
                start = start,
                end = Offset(endX, centerY),
                strokeWidth = strokeWidth,
                cap = StrokeCap.Round
            )
        }
    }
}
