/*
 * Draws the Material check icon at a fixed 16dp size and reaches callers through one shared
 * companion instance.
 */
package app.ui.library

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Small 16dp check icon.
 */
class CheckIconContent {
    @Composable
    operator fun invoke() {
        // A null contentDescription marks the icon as decorative, so accessibility services skip
        // it.
        Icon(
            imageVector = Icons.Default.Check,
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
    }
    companion object {
        val instance = CheckIconContent()
    }
}
