/*
 * Supplies the row content for a confirm-style button: a check icon, an 8 dp gap, and the
 * pref_archive_selected_files text filled from the last path entry. The label therefore depends on
 * the picker state's path when the content composes.
 */
package app.ui.settings

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.dictionary.FolderPickerState

/**
 * It keeps the state rather than a fixed name, so state.path is read at composition time and not
 * at construction.
 */
class SelectedFolderButtonContent(private val state: FolderPickerState) {
    @Composable
    operator fun androidx.compose.foundation.layout.RowScope.invoke() {
        // The check icon is decorative, and the text beside it carries the meaning.
        Icon(Icons.Default.Check, null)
        Spacer(Modifier.width(8.dp))
        // The path must be non-empty: last() throws NoSuchElementException otherwise. The current
        // folder's name fills the format argument.
        val total = state.path.last().name
        Text(stringResource(R.string.pref_archive_selected_files, total))
    }
}
