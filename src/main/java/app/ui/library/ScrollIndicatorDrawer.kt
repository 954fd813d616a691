/*
 * Draws the content, then a thin rounded scroll thumb near the right edge, sized and placed from
 * the ScrollState.
 */
package app.ui.library

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.dp

class ScrollIndicatorDrawer(
    val state: ScrollState,
    val color: Color
) : Function1<ContentDrawScope, Unit> {

    override fun invoke(drawScope: ContentDrawScope) {
        drawScope.drawContent()
        val scrollState = state
        // When there is nothing to scroll no thumb is drawn, which also keeps the division below
        // from dividing by a zero maxValue.
        if (scrollState.maxValue > 0) {
            with(drawScope) {
                val viewportHeight = size.height
                val trackHeight = viewportHeight - 16.dp.toPx()
                // Example at 1 px per dp: a viewport of 800 with maxValue 1200 gives a track of
                // 784 and a thumb of 800/2000*784 = 313.6. At value 600 the thumb's top is
                // (784-313.6)*0.5+8 = 243.2.
                val thumbHeight = (viewportHeight / (scrollState.maxValue + viewportHeight) * trackHeight)
                    .coerceAtLeast(32.dp.toPx())
                val relativeScroll = scrollState.value.toFloat() / scrollState.maxValue
                val offset = Offset(
                    size.width - 6.dp.toPx(),
                    (trackHeight - thumbHeight) * relativeScroll + 8.dp.toPx()
                )
                // This local size shadows the draw scope's size, so it must come after size.width
                // and size.height are read above.
                val size = Size(3.dp.toPx(), thumbHeight)
                val radius = CornerRadius(1.5.dp.toPx())
                drawRoundRect(
                    color = color,
                    topLeft = offset,
                    size = size,
                    cornerRadius = radius
                )
            }
        }
    }
}
