/*
 * Holds a composable that draws a close icon, tinted red at 80% opacity, with a localized
 * accessibility description.
 */
package ui.reader

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import br.com.briderio.R

/**
 * As a value, it can be passed straight into an icon slot.
 */
internal val closeIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Close, contentDescription = stringResource(R.string.close), tint = Color.Red.copy(0.8f))
}
