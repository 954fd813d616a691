/*
 * Restores backup metadata from the Drive folder into the Room database on the IO dispatcher. On
 * success it shows a message, waits two seconds, relaunches the app's launch activity in a cleared
 * task and exits the process. On failure only the error message is shown.
 */
package app.dictionary

import androidx.room.RoomDatabase
import br.com.briderio.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class RestartAppCoroutine(private val viewModel: PdfSettingsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val app = viewModel.app

        viewModel.busyState.value = true
        viewModel.messageState.value = app.getString(R.string.dict_msg_restarting_backup)

        val result = withContext(Dispatchers.IO) {
            viewModel.driveFolderId().mapCatching { viewModel.repository.restoreMetadata(it, app.getDatabase() as RoomDatabase) }
        }
        viewModel.busyState.value = false

        result.onFailure {
            viewModel.messageState.value = app.getString(R.string.dict_msg_backup_restart_error, it.message ?: "")
        }.onSuccess {
            viewModel.messageState.value = app.getString(R.string.dict_msg_backup_restart_success)
            // The delay comes before the relaunch and exit, so the success message stays visible
            // for two seconds.
            delay(2000)
            val restartIntent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            if (restartIntent != null) {
                restartIntent.addFlags(
                    android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        android.content.Intent.FLAG_ACTIVITY_NEW_TASK or
                        android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
                )
                app.startActivity(restartIntent)
            }
            // The exit runs even when no launch intent was found, so the process ends either way.
            Runtime.getRuntime().exit(0)
        }
    }
}
