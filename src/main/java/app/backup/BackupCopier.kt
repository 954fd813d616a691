/*
 * Builds a backup zip off the main thread, then shares the resulting file on the main thread.
 */
package app.backup

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object BackupCopier {

    suspend fun copyBackup(context: Context) {
        // A null result from the zip job returns early, so nothing is shared.
        val backupFile = withContext(Dispatchers.IO) {
            WriteBackupZipJob(context = context).start()
        } ?: return

        // The share job starts on the main thread.
        withContext(Dispatchers.Main) {
            ShareBackupJob(
                context = context,
                backupFile = backupFile
            ).start()
        }
    }
}
