/*
 * Always calls the repository's setFlag with false for one document.
 */
package app.dictionary

suspend fun SetFlagJob(viewModel: LibraryViewModel, documentId: String) {
    viewModel.repository.setFlag(documentId, false)
}
