/*
 * Draws the delete icon tinted with the current MaterialTheme error colour, which replaces the
 * usual content colour. The desc_delete string supplies its accessibility description.
 */
package app.ui.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R

object DeleteIconLambda {
    @Composable
    operator fun invoke() {
        Icon(Icons.Default.Delete, stringResource(R.string.desc_delete),
             tint = MaterialTheme.colorScheme.error)
    }
}
