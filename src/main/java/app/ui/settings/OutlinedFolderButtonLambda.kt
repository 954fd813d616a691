/*
 * Supplies the row content for the change-archive-folder button. It is a more compact form of the
 * folder button: the icon shrinks to 16 dp and the gap to 6 dp before the
 * btn_change_archive_folder label.
 */
package app.ui.settings

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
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

object OutlinedFolderButtonLambda {
    @Composable
    operator fun androidx.compose.foundation.layout.RowScope.invoke() {
        // The icon is decorative, and the label names the action.
        Icon(Icons.Default.FolderOpen, null, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(6.dp))
        Text(stringResource(R.string.btn_change_archive_folder))
    }
}
