/*
 * Draws a three-line text glyph in thin near-white strokes, scaled to the draw area it is given.
 */
package ui.reader

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

internal object LinesIconDrawer {

    /**
     * All lines start at 22% of the width; on a 100px square they end at 76, 70 and 55px, at
     * heights 28, 43 and 58px.
     */
    val linesIcon: DrawScope.() -> Unit = {
        val w = size.width
        val h = size.height
        val strokeWidth = 1.1.dp.toPx()
        val lineColor = Color.White.copy(alpha = 0.88f)
        drawLine(lineColor, Offset(w * 0.22f, h * 0.28f), Offset(w * 0.76f, h * 0.28f), strokeWidth)
        drawLine(lineColor, Offset(w * 0.22f, h * 0.43f), Offset(w * 0.70f, h * 0.43f), strokeWidth)
        drawLine(lineColor, Offset(w * 0.22f, h * 0.58f), Offset(w * 0.55f, h * 0.58f), strokeWidth)
    }
}
