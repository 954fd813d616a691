/*
 * Draws the filled label icon with a fixed tint color.
 */
package app.ui.library

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Label
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun LabelIconContent() {
    // A null contentDescription marks the icon as decorative, so accessibility services skip it.
    Icon(
        imageVector = Icons.Default.Label,
        contentDescription = null,
        tint = Color(0xFFF59E0B),
    )
}
