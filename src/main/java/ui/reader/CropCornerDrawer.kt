/*
 * Draws the current crop selection onto a canvas, or nothing when cropRect holds null. It draws a
 * translucent blue fill, then a 2dp blue outline, then a handle dot at each of the four corners.
 * Later draws paint over earlier ones.
 */
package ui.reader

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/**
 * Desenha os cantos da área de crop
 */
fun DrawScope.CropCornerDrawer(cropRect: MutableState<Rect?>) {
    val rect = cropRect.value ?: return

    val strokeWidth = 2.dp.toPx()
    val dotRadius = 8.dp.toPx()

    // Desenha o retângulo principal
    drawRect(
        color = Color(0xFF3B82F6).copy(alpha = 0.3f),
        topLeft = rect.topLeft,
        size = rect.size
    )

    // The outline is drawn after the fill so its stroke stays fully opaque on top of the 0.3 alpha
    // area.
    drawRect(
        color = Color(0xFF3B82F6),
        topLeft = rect.topLeft,
        size = rect.size,
        style = Stroke(width = strokeWidth)
    )

    // Desenha os cantos
    val corners = listOf(
        rect.topLeft,
        rect.topRight,
        rect.bottomLeft,
        rect.bottomRight
    )

    corners.forEach { corner ->
        drawCircle(
            color = Color.White,
            radius = dotRadius,
            center = corner
        )
        // The ring goes over the white disc drawn just before it, giving an 8dp white dot with a
        // blue edge; its width of 4f is in pixels, not dp.
        drawCircle(
            color = Color(0xFF3B82F6),
            radius = dotRadius,
            center = corner,
            style = Stroke(width = 4f)
        )
    }
}
