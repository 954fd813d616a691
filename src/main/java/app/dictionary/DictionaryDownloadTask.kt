package app.dictionary

import app.download.downloadDictionary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ui.reader.ReaderViewModelCallback

class DictionaryDownloadTask(private val viewModel: ReaderViewModel, private val lang: String, private val word: String) {
    suspend fun run() {
        val progressCallback = ReaderViewModelCallback(viewModel, 7)
        val storage = viewModel.dictionaries.storage
        // Download runs on the IO dispatcher into the storage; the flag reports success.
        val downloaded = withContext(Dispatchers.IO) { downloadDictionary(lang, storage, progressCallback) }
        // Only a successful download shows the word's entry in the new dictionary.
        if (downloaded) viewModel.onDictionaryDownloaded(lang, word)
        else viewModel.messageSink.value = ErrorResult("Falha ao baixar o dicionário ($lang)")
    }
}
