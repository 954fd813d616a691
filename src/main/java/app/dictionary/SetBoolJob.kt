/*
 * Passes the given flag value for one document to updateFlag unchanged.
 */
package app.dictionary

suspend fun SetBoolJob(viewModel: LibraryViewModel, documentId: String, flag: Boolean) {
    viewModel.repository.updateFlag(documentId, flag)
}
