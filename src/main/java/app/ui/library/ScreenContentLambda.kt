/*
 * Holds composables and a callback for the library and text reader screens: confirm buttons built
 * on ActionCallback modes 0 and 9, a scroll listener that saves the reading position, and the
 * reader's top bar.
 */
package app.ui.library

import android.content.SharedPreferences
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.dictionary.LibraryViewModel
import app.dictionary.TextReaderViewModel
import app.navigation.NavActions
import br.com.briderio.data.entity.FolderEntity
import ui.reader.AppBarActions
import ui.reader.EllipsizedTextContent
import ui.reader.HighlightNoteConfirmText
import ui.reader.ReaderIconButtonContent

@Composable
fun DeleteFolderConfirmButton(
    viewModel: LibraryViewModel,
    folder: FolderEntity,
    folderToDelete: MutableState<FolderEntity?>
) {
    // Mode 0 deletes the folder through the view model and clears folderToDelete.
    TextButton(onClick = ActionCallback(viewModel, folder, folderToDelete, 0)) {
        ErrorBoldTextButtonContent()
    }
}

@Composable
fun HighlightNoteConfirmButton(
    navigateToNote: DocumentActions,
    selectedText: MutableState<String>,
    onDismiss: () -> Unit
) {
    // Keyed on all three inputs, so the same callback is reused across recompositions until one of
    // them changes.
    val onClick = remember(navigateToNote, selectedText, onDismiss) {
        ActionCallback(navigateToNote, onDismiss, selectedText, 9)
    }
    TextButton(onClick = onClick) {
        HighlightNoteConfirmText()
    }
}

// Keeps the reader's scroll position in the view model and stores it under the given key.
class ScrollPositionSaver(
    val viewModel: TextReaderViewModel,
    val key: String,
    val prefs: SharedPreferences
) : Function2<Int, Int, Unit> {

    /**
     * The view model always gets the index, but preferences are written only when the key is not
     * blank. For example, key "b1" with index 12 and offset 40 stores last_b1=12 and
     * scroll_offset_b1=40.
     */
    override fun invoke(index: Int, offset: Int) {
        viewModel.scrollIndex.value = index
        if (key.isNotBlank()) {
            prefs.edit().putInt("last_$key", index).putInt("scroll_offset_$key", offset).apply()
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TextReaderTopBar(
    title: String,
    navigationAction: NavActions,
    actionState: MutableState<*>
) {
    // The action state is cast to MutableState<Float> for AppBarActions, so callers must pass a
    // float state.
    TopAppBar(
        title = { EllipsizedTextContent(title)() },
        navigationIcon = { ReaderIconButtonContent(1, navigationAction) },
        actions = { with(AppBarActions(actionState as MutableState<Float>)) { content() } },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)
    )
}
