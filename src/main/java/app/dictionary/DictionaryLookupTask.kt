package app.dictionary

class DictionaryLookupTask(private val viewModel: ReaderViewModel, private val language: String, private val word: String) {
    suspend fun run() {
        val dictionaries = viewModel.dictionaries
        val state = viewModel.messageSink
        // A lookup is attempted only once the language's dictionary is downloaded.
        val notDownloaded = !dictionaries.dictionaryDao.isDownloaded(language)
        if (notDownloaded) {
            state.value = DownloadFailed(language, word)
            return
        }
        try {
            val entries = dictionaries.lookup(word, language)
            // A null lookup result means no entry, shown as EmptyState for the word.
            if (entries != null) {
                state.value = DownloadSuccess(entries)
            } else {
                state.value = EmptyState(word)
            }
        } catch (e: Exception) {
            // Errors without a message fall back to a generic text.
            state.value = ErrorResult(e.message ?: "Erro desconhecido")
        }
    }
}
