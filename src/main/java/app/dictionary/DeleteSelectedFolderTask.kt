package app.dictionary

class DeleteSelectedFolderTask(private val viewModel: LibraryViewModel) {
    suspend fun run() {
        val selectedFolder = viewModel.selectedFolder
        // With no folder selected there is nothing to delete.
        val folder = selectedFolder.value ?: return
        viewModel.deleteFolder(folder.id)
        // Clearing the selection means a repeated run returns early instead of deleting again.
        selectedFolder.value = null
    }
}
