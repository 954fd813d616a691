/*
 * Draws the standard menu icon with a localized content description, shared as one instance
 * because the constructor is private.
 */
package app.ui.library

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import br.com.briderio.R

internal class LibraryMenuIcon private constructor() {
    @Composable
    operator fun invoke() {
        val icon = Icons.Default.Menu
        val descriptionId = R.string.cd_menu
        Icon(
            imageVector = icon,
            contentDescription = stringResource(descriptionId)
        )
    }

    companion object {
        /**
         * The single instance holds no state, so every caller can reuse it.
         */
        val instance: LibraryMenuIcon = LibraryMenuIcon()
    }
}
