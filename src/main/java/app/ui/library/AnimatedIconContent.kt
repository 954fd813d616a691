/*
 * Picks one Material icon from a visibility flag, Close while visible and Add otherwise, and
 * exposes a single shared instance through the companion.
 */
package app.ui.library

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import br.com.briderio.R

/**
 * Animated icon that shows a close icon while visible and an add icon otherwise.
 */
class AnimatedIconContent {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, isVisible: Boolean) {
        val icons = Icons.Default
        // Only the vector follows isVisible, while the content description below is the same
        // string resource in both states.
        val imageVector = if (isVisible) icons.Close else icons.Add
        Icon(imageVector, stringResource(R.string.dictionary_selection_favorite))
    }

    companion object {
        val instance = AnimatedIconContent()
    }
}
