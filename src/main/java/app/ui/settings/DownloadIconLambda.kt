/*
 * Draws the download icon in the theme's primary colour instead of the ambient content colour. The
 * btn_download string is its accessibility description.
 */
package app.ui.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R

object DownloadIconLambda {
    @Composable
    operator fun invoke() {
        Icon(Icons.Default.Download, stringResource(R.string.btn_download),
             tint = MaterialTheme.colorScheme.primary)
    }
}
