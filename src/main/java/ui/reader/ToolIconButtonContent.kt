/*
 * Draws a 44 dp circular icon button whose look follows the selected flag. When selected it gets a
 * faint primary fill, a primary ring and a primary icon tint. Otherwise the background is
 * transparent, there is no border, and the icon uses a slightly dimmed onSurface color. All inputs
 * come from the constructor and are read again on each recomposition.
 */
package ui.reader

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.unit.dp

class ToolIconButtonContent(
    private val selected: Boolean,
    private val onClick: () -> Unit,
    private val icon: ImageVector,
    private val contentDescription: String
) {
    @Composable
    operator fun invoke() {
        val bg = if (selected) MaterialTheme.colorScheme.primary.copy(alpha = 0.15f) else Color.Transparent
        val borderModifier = if (selected) {
            Modifier.border(1.5.dp, MaterialTheme.colorScheme.primary.copy(alpha = 0.45f), CircleShape)
        } else {
            Modifier
        }
        // The wrapper lambda is remembered per onClick, so clickable keeps the same instance
        // across recompositions until onClick changes.
        val clickHandler = remember(onClick) { { onClick() } }
        // Clip comes before background and clickable, so the fill and the click ripple stay inside
        // the circle.
        val boxModifier = Modifier
            .size(44.dp)
            .clip(CircleShape)
            .background(bg)
            .then(borderModifier)
            .clickable(onClick = clickHandler)
        Box(
            modifier = boxModifier,
            contentAlignment = Alignment.Center
        ) {
            val tint = if (selected) {
                MaterialTheme.colorScheme.primary
            } else {
                MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f)
            }
            Icon(
                imageVector = icon,
                contentDescription = contentDescription,
                modifier = Modifier.size(22.dp),
                tint = tint
            )
        }
    }
}
