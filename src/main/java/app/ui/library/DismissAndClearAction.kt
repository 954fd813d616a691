/*
 * Closes a dialog by writing false to its shared state, then either starts deleting the selected
 * folder (mode 0) or resets the search text (any other mode).
 */
package app.ui.library

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.dictionary.DeleteSelectedFolderTask
import app.dictionary.LibraryViewModel
import kotlinx.coroutines.launch

class DismissAndClearAction(private val viewModel: LibraryViewModel, visibleState: MutableState<*>, private val mode: Int) : () -> Unit {
    /**
     * The cast lets false be written whatever type argument the caller's state was declared with.
     */
    @Suppress("UNCHECKED_CAST")
    private val visibleState = visibleState as MutableState<Any?>

    override fun invoke() {
        when (mode) {
            0 -> {
                viewModel.viewModelScope.launch { DeleteSelectedFolderTask(viewModel).run() }
                // The dialog closes immediately, while the delete keeps running in viewModelScope
                // without being awaited.
                visibleState.value = false
            }

            else -> {
                visibleState.value = false
                viewModel.searchFlow.value = ""
            }
        }
    }
}
