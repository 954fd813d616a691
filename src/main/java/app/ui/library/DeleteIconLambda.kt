/*
 * Draws the outlined delete icon in the theme's error color, and with no content description
 * accessibility services skip it.
 */
package app.ui.library

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DeleteOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun DeleteIconLambda() {
    Icon(
        imageVector = Icons.Default.DeleteOutline,
        contentDescription = null,
        tint = MaterialTheme.colorScheme.error
    )
}
