package app.dictionary

import android.content.Intent

class ShowImportErrorCoroutine(private val viewModel: PdfSettingsViewModel, private val intent: Intent) {
    suspend fun run() {
        val app = viewModel.app
        Result.failure<Unit>(viewModel.repository.settingsFlow).onSuccess {
            viewModel.pendingFolderState.value = null
        }.onFailure {
            // A missing exception message becomes an empty string, so the formatted text never
            // shows "null".
            viewModel.messageState.value =
                app.getString(
                    R.string.dict_msg_backup_import_error,
                    it.message ?: ""
                )
        }
    }
}
