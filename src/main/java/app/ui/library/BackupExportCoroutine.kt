/*
 * Writes a backup zip on the IO dispatcher and, when a file comes back, stores it in
 * pendingBackupFile and opens the save launcher with a dated file name.
 */
package app.ui.library

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import app.backup.WriteBackupZipJob
import app.dictionary.LibraryViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Creates the backup file and, on success, opens the save dialog with a dated file name. */
suspend fun BackupExportCoroutine(
    vm: LibraryViewModel,
    context: Context,
    exportBackupLauncher: ActivityResultLauncher<String>,
    pendingBackupFile: MutableState<File?>,
) {
    // The suspend call resumes on the caller's context after the zip is written off the main
    // thread.
    val backupFile = withContext(Dispatchers.IO) { WriteBackupZipJob(context).start() }
    // This is set even when the write returns null, so a failed backup clears any earlier pending
    // file.
    pendingBackupFile.value = backupFile
    if (backupFile != null) {
        // The suggested name is the fixed prefix, then the current local date as year-month-day,
        // then .zip.
        val fileName = "Briderio_Backup_${
            SimpleDateFormat(
                "yyyy-MM-dd",
                Locale.getDefault()
            ).format(Date())
        }.zip"
        // Only the suggested name is passed to the launcher, and nothing is launched when the
        // write returned null.
        exportBackupLauncher.launch(fileName)
    }
}
