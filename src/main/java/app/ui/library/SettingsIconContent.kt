/*
 * Draws the default settings gear icon as a decorative image with no content description.
 */
package app.ui.library

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
internal fun SettingsIconContent() {
    Icon(
        imageVector = Icons.Default.Settings,
        contentDescription = null,
    )
}
