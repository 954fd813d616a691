package app.dictionary

/** Removes one excerpt (highlight) by its id (ReaderViewModelCallback index 6). */
class DeleteHighlightCoroutine(private val viewModel: ReaderViewModel, private val id: Long) {
    suspend fun run() {
        viewModel.repository.deleteHighlight(id)
    }
}
