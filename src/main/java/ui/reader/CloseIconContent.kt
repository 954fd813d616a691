/*
 * Draws the standard close icon in white, labelled from a string resource for screen readers, as a
 * reusable composable slot for the bottom bar.
 */
package ui.reader

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.R

val CloseIconContent: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = stringResource(R.string.cd_close_bottom_bar),
        tint = Color.White
    )
}
