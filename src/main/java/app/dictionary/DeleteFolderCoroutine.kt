package app.dictionary

class DeleteFolderCoroutine(private val viewModel: ReaderViewModel,
    private val folderId: Long) {
  public suspend operator fun invoke() {
        viewModel.refreshWithDelay(folderId)
        // Clears the selection only when it points at this folder.
        if (viewModel._selectedFolder.value?.id == folderId) {
            viewModel._selectedFolder.value = null
        }
    }
}
