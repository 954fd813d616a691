/*
 * Supplies the row content for a folder-selection button: an open-folder icon at default size, an
 * 8 dp gap, then the btn_select_folder label.
 */
package app.ui.settings

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FolderOpen
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R

object FolderButtonLambda {
    @Composable
    operator fun androidx.compose.foundation.layout.RowScope.invoke() {
        // A null description leaves the icon decorative, and the label beside it names the action.
        Icon(Icons.Default.FolderOpen, null)
        Spacer(Modifier.width(8.dp))
        Text(stringResource(R.string.btn_select_folder))
    }
}
