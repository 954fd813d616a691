/*
 * Draws the Material search icon with a string-resource content description; the companion's
 * shared instance is drawn by calling it.
 */
package app.ui.library

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal class ComposableSearchIcon {

    companion object {
        @JvmField
        val instance: ComposableSearchIcon = ComposableSearchIcon()
    }

    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Default.Search,
            contentDescription = stringResource(0x7f0e003e)
        )
    }
}
