/*
 * Completes a Drive sign-in with the returned intent, which may be null. Success clears
 * pendingFolderState, and failure shows the backup import error message with the exception's
 * message.
 */
package app.dictionary

import android.content.Intent
import br.com.briderio.R
import kotlinx.coroutines.CoroutineScope

class ShowImportErrorCoroutine(private val viewModel: PdfSettingsViewModel, private val intent: Intent?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val app = viewModel.app
        viewModel.driveSession.completeSignIn(intent).onSuccess {
            viewModel.pendingFolderState.value = null
        }.onFailure {
            viewModel.messageState.value =
                app.getString(
                    R.string.dict_msg_backup_import_error,
                    it.message ?: ""
                )
        }
    }
}
