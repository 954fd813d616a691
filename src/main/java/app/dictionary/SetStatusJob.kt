package app.dictionary

/**
 * Sets a document's reading status: "TO_READ", "READING" or "READ".
 */
suspend fun SetStatusJob(viewModel: LibraryViewModel, documentId: String, status: String) {
    viewModel.repository.updateStatus(documentId, status)
}
