/*
 * Supplies the row content for a save-backup button: a cloud-upload icon, an 8 dp spacer, then the
 * lbl_save_backup text. The RowScope receiver means it can only be invoked inside a Row-based
 * slot.
 */
package app.ui.settings

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudUpload
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R

object CloudUploadButtonLambda {
    @Composable
    operator fun androidx.compose.foundation.layout.RowScope.invoke() {
        // The icon has a null description because the label that follows carries the meaning.
        Icon(Icons.Default.CloudUpload, null)
        Spacer(Modifier.width(8.dp))
        Text(stringResource(R.string.lbl_save_backup))
    }
}
