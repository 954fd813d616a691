/*
 * Runs as a WorkManager coroutine job on the IO dispatcher. It reads the saved Drive folder id and
 * has the application's driveRepository back up the metadata from the app database into that
 * folder. The outcome is mapped to WorkManager results: no folder gives failure, success gives
 * success, and any thrown exception asks for a retry.
 */
package br.com.briderio.data.sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import br.com.briderio.BriderioApplication
import drive.DriveSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The periodic work "PeriodicBackup": uploads the metadata backup to the chosen Drive folder. */
class BackupWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val app = applicationContext as BriderioApplication
        // The folder id is read from the same preferences and key that DriveSession uses. If no
        // folder has been chosen, the run ends as a failure, which WorkManager does not retry.
        val folderId = app.getSharedPreferences(DriveSession.PREFS, Context.MODE_PRIVATE)
            .getString(DriveSession.KEY_FOLDER_ID, null)
            ?: return@withContext Result.failure()
        try {
            app.driveRepository.backupMetadata(folderId, app.getDatabase())
            Result.success()
        } catch (e: Exception) {
            // Result.retry makes WorkManager run this again later under the request's backoff
            // policy, so a network error does not count as final.
            Result.retry()
        }
    }
}
