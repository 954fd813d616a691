/*
 * Draws the filled AutoStories Material icon with no content description, so accessibility
 * services skip it.
 */
package app.ui.library

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoStories
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

class AutoStoriesIconComposable {
    @Composable
    operator fun invoke() {
        val imageVector = Icons.Default.AutoStories
        Icon(
            imageVector = imageVector,
            contentDescription = null
        )
    }

    companion object {
        /**
         * One shared instance lets callers reuse the drawer without building a new object each
         * time.
         */
        val INSTANCE = AutoStoriesIconComposable()
    }
}
