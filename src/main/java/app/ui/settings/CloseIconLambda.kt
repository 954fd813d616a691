/*
 * Draws the default close icon in the ambient content colour, with the desc_close string as its
 * accessibility description.
 */
package app.ui.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R

object CloseIconLambda {
    @Composable
    operator fun invoke() {
        Icon(Icons.Default.Close, stringResource(R.string.desc_close))
    }
}
