/*
 * Downloads one language's dictionary on the IO dispatcher and tracks it in a per-language
 * progress map. The entry starts at 0 and is removed when the download returns. It then posts a
 * success or error message and refreshes the downloaded list.
 */
package app.dictionary

import app.download.downloadDictionary
import app.ui.library.CallbackLambda
import br.com.briderio.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DictionaryDownloadCoroutine(private val viewModel: PdfSettingsViewModel, private val language: String) {
    suspend fun run() {
        // A new map is built and assigned instead of mutating the current one, and other
        // languages' entries are kept.
        viewModel.dictionaryProgressState.value = viewModel.dictionaryProgressState.value.toMutableMap().apply { put(language, 0) }
        val callback = CallbackLambda(12, viewModel, language)
        val success = withContext(Dispatchers.IO) {
            downloadDictionary(language, viewModel.dictionaryManager.storage, callback)
        }
        if (success) {
            viewModel.messageState.value = viewModel.app.getString(R.string.dict_msg_download_success, language)
        } else {
            viewModel.messageState.value = viewModel.app.getString(R.string.dict_msg_download_error, language)
        }
        viewModel.dictionaryProgressState.value = viewModel.dictionaryProgressState.value.toMutableMap().apply { remove(language) }
        viewModel.refreshDownloadedState()
    }
}
