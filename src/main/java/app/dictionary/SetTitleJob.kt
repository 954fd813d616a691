/*
 * Stores a new title for one document through the repository's updateTitle.
 */
package app.dictionary

suspend fun SetTitleJob(viewModel: LibraryViewModel, documentId: String, title: String) {
    viewModel.repository.updateTitle(documentId, title)
}
