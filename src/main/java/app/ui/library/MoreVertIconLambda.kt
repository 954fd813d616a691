/*
 * Draws the vertical more-options icon tinted with the accent icon color, using the settings title
 * string as its content description.
 */
package app.ui.library

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.theme.AccentColors
import br.com.briderio.R

@Composable
fun MoreVertIconLambda() {
    Icon(
        imageVector = Icons.Default.MoreVert,
        contentDescription = stringResource(R.string.settings_title),
        tint = AccentColors.iconTint
    )
}
