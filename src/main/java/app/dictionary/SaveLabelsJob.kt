/*
 * Stores a document's whole labels string through the repository's updateLabels.
 */
package app.dictionary

suspend fun SaveLabelsJob(viewModel: LibraryViewModel, documentId: String, labels: String) {
    viewModel.repository.updateLabels(documentId, labels)
}
