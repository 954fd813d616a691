/*
 * Exposes a composable drawing the filled Favorite icon; its null content description leaves it
 * unlabeled for accessibility services.
 */
package app.ui.library

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object FavoriteIconContent {

    val instance: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Favorite, contentDescription = null)
    }

}
