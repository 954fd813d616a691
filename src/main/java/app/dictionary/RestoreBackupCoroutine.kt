/*
 * Imports a backup from the given Uri through importUri on the IO dispatcher.
 */
package app.dictionary

import android.content.Context
import android.net.Uri
import app.backup.importUri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RestoreBackupCoroutine(private val context: Context, private val uri: Uri) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            importUri(context, uri)
        }
    }
}
