/*
 * Deletes a folder, then clears the selection if it still points at that folder.
 */
package app.dictionary

class DeleteFolderCoroutine(private val viewModel: LibraryViewModel,
    private val folderId: Long) {
  public suspend operator fun invoke() {
        viewModel.deleteFolder(folderId)
        if (viewModel.selectedFolder.value?.id == folderId) {
            viewModel.selectedFolder.value = null
        }
    }
}
