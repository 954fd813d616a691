/*
 * Draws the theme toggle icon: the light-mode image when isLightTheme is true, the dark-mode image
 * otherwise.
 */
package ui.reader

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.LightMode
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import br.com.briderio.R

/**
 * Icon for theme toggle (light/dark).
 */
@PublishedApi
internal class ThemeIconContent(private val isLightTheme: Boolean) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The flag never changes after construction, so only a new instance changes the image; the
        // description string is shared by both images.
        Icon(
            imageVector = if (isLightTheme) Icons.Filled.LightMode else Icons.Filled.DarkMode,
            contentDescription = stringResource(R.string.reader_toggle_theme)
        )
    }
}
