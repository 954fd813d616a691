/*
 * Draws the fullscreen toggle icon: the exit image while isFullscreen is true, the enter image
 * otherwise.
 */
package ui.reader

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.FullscreenExit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import br.com.briderio.R

/**
 * Icon for fullscreen mode toggle.
 */
@PublishedApi
internal class FullscreenIconContent(private val isFullscreen: Boolean) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The flag is fixed at construction, so a new instance is needed to switch images; the
        // content description is the same in both states.
        Icon(
            imageVector = if (isFullscreen) Icons.Filled.FullscreenExit else Icons.Filled.Fullscreen,
            contentDescription = stringResource(R.string.reader_fullscreen)
        )
    }
}
