/*
 * Runs SaveToUriJob for the file and destination uri on the IO dispatcher, suspending the caller
 * until run returns.
 */
package app.dictionary

import android.content.Context
import android.net.Uri
import app.backup.SaveToUriJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun SaveBackupToUriJob(context: Context, uri: Uri, file: File) {
    withContext(Dispatchers.IO) {
        SaveToUriJob(context, uri, file).run()
    }
}
