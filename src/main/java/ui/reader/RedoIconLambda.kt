/*
 * Draws the auto-mirrored redo icon, which flips in right-to-left layouts, with a localized
 * accessibility label, tinted with the current theme's onSurface color at 70% opacity.
 */
package ui.reader

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Redo
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import br.com.briderio.R

val RedoIconLambda: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.Redo, // Icon for redo action
        contentDescription = stringResource(R.string.reader_action_redo), // Accessibility description
        tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f) // Apply tint and transparency to icon
    )
}
