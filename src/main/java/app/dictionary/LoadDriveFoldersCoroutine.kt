/*
 * Loads the children of one Drive folder for the folder picker. It first clears the list and error
 * and shows loading, then keeps only folder entries on success, or the error message on failure.
 */
package app.dictionary

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadDriveFoldersCoroutine(private val viewModel: PdfSettingsViewModel, private val folderId: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        viewModel.folderPickerState.value = viewModel.folderPickerState.value.copy(folders = emptyList(), isLoading = true, errorMessage = null)
        withContext(Dispatchers.IO) { loadFolders(viewModel.repository.client, folderId) }.onSuccess { files ->
            viewModel.folderPickerState.value = viewModel.folderPickerState.value.copy(isLoading = false, folders = files.filter { it.isFolder })
        }.onFailure {
            // Folders stay empty here because they were cleared at the start.
            viewModel.folderPickerState.value = viewModel.folderPickerState.value.copy(isLoading = false, errorMessage = it.message)
        }
    }
}
