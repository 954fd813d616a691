/*
 * Deletes the Drive backup in the configured folder and shows a busy flag and status messages
 * while it runs. As a suspend (CoroutineScope) -> Unit it can be launched directly, and invoke
 * only calls run.
 */
package app.dictionary

import br.com.briderio.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteBackupCoroutine(private val viewModel: PdfSettingsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val app = viewModel.app

        viewModel.busyState.value = true
        viewModel.messageState.value = app.getString(R.string.dict_msg_removing_backup)

        withContext(Dispatchers.IO) {
            // A failed folder lookup passes through mapCatching unchanged, and an exception from
            // deleteBackup becomes a failure, so both reach onFailure.
            viewModel.driveFolderId().mapCatching { viewModel.repository.deleteBackup(it) }
        }.also {
            // This is cleared before the branches, so the busy flag ends on success and failure
            // alike.
            viewModel.busyState.value = false
        }.onSuccess {
            viewModel.messageState.value = app.getString(R.string.dict_msg_backup_removed)
        }.onFailure {
            viewModel.messageState.value =
                app.getString(
                    R.string.dict_msg_backup_remove_error,
                    it.message ?: ""
                )
        }
    }
}
