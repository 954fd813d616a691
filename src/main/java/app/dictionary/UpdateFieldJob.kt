/*
 * Stores a name for one document through the repository's updateName.
 */
package app.dictionary

suspend fun UpdateFieldJob(viewModel: LibraryViewModel, documentId: String, name: String) {
    viewModel.repository.updateName(documentId, name)
}
