package app.dictionary

import android.content.Intent

class ShowShareErrorCoroutine(private val viewModel: PdfSettingsViewModel, private val intent: Intent) {
    suspend fun run() {
        val app = viewModel.app
        Result.failure<Unit>(viewModel.repository.settingsFlow).onSuccess {
            viewModel.pendingFolderState.value = null
        }.onFailure {
            // An empty string stands in for a missing exception message in the share error text.
            viewModel.messageState.value =
                app.getString(
                    R.string.dict_msg_backup_share_error,
                    it.message ?: ""
                )
        }
    }
}
