/*
 * Draws the auto-mirrored undo icon with a localized content description, tinted from the theme's
 * onSurface color.
 */
package ui.reader

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Undo
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import br.com.briderio.R

@Composable
fun UndoIconComposable() {
    val iconColor = MaterialTheme.colorScheme.onSurface
    // copy changes only the alpha, so the tint follows light and dark themes at 70% opacity.
    Icon(
        imageVector        = Icons.AutoMirrored.Filled.Undo,
        contentDescription = stringResource(R.string.undo_last_stroke),
        tint               = iconColor.copy(alpha = 0.7f)
    )
}
