/*
 * Finishes a Drive sign-in from the given intent. On success it resets pendingFolderState to null,
 * and on failure it shows the backup share error message with the exception's message.
 */
package app.dictionary

import android.content.Intent
import br.com.briderio.R
import kotlinx.coroutines.CoroutineScope

class ShowShareErrorCoroutine(private val viewModel: PdfSettingsViewModel, private val intent: Intent?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val app = viewModel.app
        viewModel.driveSession.completeSignIn(intent).onSuccess {
            viewModel.pendingFolderState.value = null
        }.onFailure {
            viewModel.messageState.value =
                app.getString(
                    R.string.dict_msg_backup_share_error,
                    it.message ?: ""
                )
        }
    }
}
