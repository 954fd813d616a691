/*
 * Runs BackupCopier.copyBackup on whatever dispatcher calls run, without switching.
 */
package app.dictionary

import android.content.Context
import app.backup.BackupCopier

class CopyBackupCoroutine(private val context: Context) {
    suspend fun run() {
        BackupCopier.copyBackup(context)
    }
}
