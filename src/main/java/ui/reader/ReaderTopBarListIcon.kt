/*
 * Draws the bulleted-list Material icon with no content description, called like a function
 * through invoke.
 */
package ui.reader

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FormatListBulleted
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object ReaderTopBarListIcon {
    @Composable
    operator fun invoke() {
        Icon(Icons.Default.FormatListBulleted, contentDescription = null)
    }
}
