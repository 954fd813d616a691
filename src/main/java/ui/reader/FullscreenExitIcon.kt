/*
 * Draws the exit-fullscreen icon with a localized content description for accessibility.
 */
package ui.reader

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FullscreenExit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import br.com.briderio.R

@Composable
fun  FullscreenExitIcon() {
    Icon(
        imageVector = Icons.Default.FullscreenExit,
        contentDescription = stringResource(R.string.label_exit_fullscreen)
    )
}
