package app.dictionary

class LookupAfterDownloadCoroutine(private val viewModel: ReaderViewModel,
    private val language: String, private val word: String) {
  public suspend operator fun invoke() {
        // A dictionary not reported as downloaded sets an error state and skips the lookup
        // entirely.
        if (!viewModel.dictionaries.dictionaryDao.isDownloaded(language)) {
            viewModel.messageSink.value = DownloadFailed(language, word)
            return
        }

        try {
            val entries = viewModel.dictionaries.entries(
                word,
                language
            )
            // An empty result is reported as EmptyState, not success.
            viewModel.messageSink.value = if (entries.isNotEmpty()) {
                DownloadSuccess(entries)
            } else {
                EmptyState(word)
            }
        } catch (e: Exception) {
            viewModel.messageSink.value =
                ErrorResult(e.message ?: "Erro desconhecido")
        }
    }
}
