package app.dictionary

class DeleteFolderCoroutine(private val viewModel: ReaderViewModel,
    private val folderId: Long) {
  public suspend operator fun invoke() {
        viewModel.deleteFolder(folderId)
        // Clears the selection only when it points at this folder.
        if (viewModel.selectedFolder.value?.id == folderId) {
            viewModel.selectedFolder.value = null
        }
    }
}
