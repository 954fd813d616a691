/*
 * Calls the repository's moveToFolder for one document with a null folder, without switching
 * dispatcher itself.
 */
package app.dictionary

suspend fun FolderActionJob(viewModel: LibraryViewModel, documentId: String) {
    viewModel.repository.moveToFolder(documentId, null)
}
