package app.dictionary

import app.download.downloadDictionary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ui.reader.ReaderViewModelCallback

class DictionaryDownloadTask(private val viewModel: ReaderViewModel2, private val lang: String, private val path: String) {
    suspend fun run() {
        val cb = ReaderViewModelCallback(viewModel, 7)
        val dicPath = viewModel.uiState.storage
        // Download runs on the IO dispatcher into the storage path; the flag reports success.
        val flag = withContext(Dispatchers.IO) { downloadDictionary(lang, dicPath, cb) }
        // Only a successful download registers the dictionary for this language.
        if (flag) viewModel.onDictionaryDownloaded(lang, path)
        else viewModel.messageSink.value = ErrorResult("Falha ao baixar o dicionário ($lang)")
    }
}
