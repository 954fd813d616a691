package app.dictionary

class DictionaryLookupTask(private val viewModel: ReaderViewModel2, private val resultKey: String, private val id: String) {
    suspend fun run() {
        val docId = viewModel.uiState
        val s = viewModel.messageSink
        // A lookup is attempted only once the result key is downloaded.
        val flag = !docId.downloads.isDownloaded(resultKey)
        if (flag) {
            s.value = DownloadFailed(resultKey, id)
            return
        }
        try {
            val statusKey = docId.lookup(id, resultKey)
            // A null lookup result means no entry, shown as EmptyState for the id.
            if (statusKey != null) {
                s.value = DownloadSuccess(statusKey)
            } else {
                s.value = EmptyState(id)
            }
        } catch (e: kotlin.Exception) {
            // Errors without a message fall back to a generic text.
            s.value = ErrorResult(e.message ?: "Erro desconhecido")
        }
    }
}
