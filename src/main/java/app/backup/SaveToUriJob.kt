/*
 * Copies a file's bytes into the stream the content resolver opens for a URI, then runs a
 * notification job on the main thread.
 */
package app.backup

import android.content.Context
import android.net.Uri
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class SaveToUriJob(
    private val context: Context,
    private val uri: Uri,
    private val file: File
) {

    /**
     * Success returns Unit. Any exception is logged instead, and Log.e's Int result becomes the
     * return value, which is why the type is Any.
     */
    suspend fun run(): Any {
        return try {
            context.contentResolver.openOutputStream(uri)?.use { output ->
                file.inputStream().use { input ->
                    input.copyTo(output)
                }
            }

            withContext(Dispatchers.Main) {
                BackupNotifyJob(context = context).start()
            }

            Unit
        } catch (e: Exception) {
            Log.e("BackupUtil", "Erro ao salvar em URI: ${e.message}")
        }
    }
}
