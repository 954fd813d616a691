package app.backup

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.core.content.FileProvider
import br.com.briderio.BriderioApplication
import br.com.briderio.R
import br.com.briderio.data.db.BriderioDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import repository.replaceTables
import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

/** The folders of filesDir that hold the documents' files and covers. */
internal val BACKUP_DIRS = listOf("pdfs", "docs", "covers")

/** The zip entry of the database inside a backup. */
internal const val BACKUP_DB_ENTRY = "database/" + BriderioDatabase.NAME

/**
 * Writes the local backup, cache/backup/Briderio_Backup.zip: the library database and the
 * document files. start() returns the zip, or null when it could not be written.
 */
class WriteBackupZipJob(private val context: Context) {
    fun start(): File? = try {
        val app = context.applicationContext as BriderioApplication
        val db = app.getDatabase()
        val dbFile = context.getDatabasePath(BriderioDatabase.NAME)
        val dir = File(context.cacheDir, "backup").apply { mkdirs() }
        val zip = File(dir, "Briderio_Backup.zip")
        // Moves the write-ahead log into the main file, so the file alone holds every row.
        db.openHelper.writableDatabase.query("PRAGMA wal_checkpoint(FULL)").use { it.moveToFirst() }
        ZipOutputStream(zip.outputStream().buffered()).use { out ->
            out.putNextEntry(ZipEntry(BACKUP_DB_ENTRY))
            dbFile.inputStream().use { it.copyTo(out) }
            out.closeEntry()
            for (name in BACKUP_DIRS) {
                File(context.filesDir, name).listFiles()?.filter { it.isFile }?.forEach { file ->
                    out.putNextEntry(ZipEntry("$name/${file.name}"))
                    file.inputStream().use { it.copyTo(out) }
                    out.closeEntry()
                }
            }
        }
        zip
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/** Shares a backup zip through the app's FileProvider. */
class ShareBackupJob(private val context: Context, private val backupFile: File) {
    fun start() = shareFile(context, backupFile, "application/zip", context.getString(R.string.backup_share_title))
}

/** Offers [file] to other apps through the app's FileProvider, in a chooser titled [title]. */
fun shareFile(context: Context, file: File, mimeType: String, title: String) {
    val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)
    val send = Intent(Intent.ACTION_SEND)
        .setType(mimeType)
        .putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    context.startActivity(Intent.createChooser(send, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** Tells the user the backup was saved. */
class BackupNotifyJob(private val context: Context) {
    fun start() {
        Toast.makeText(context, context.getString(R.string.backup_saved), Toast.LENGTH_SHORT).show()
    }
}

/**
 * Restores a backup zip: the document files go back into filesDir and every table is replaced by
 * the backup's rows, so the library shows what was exported. Errors show ShowErrorToast.
 */
suspend fun importUri(context: Context, uri: Uri) {
    val work = File(context.cacheDir, "restore").apply { deleteRecursively(); mkdirs() }
    try {
        withContext(Dispatchers.IO) { restoreBackup(context, uri, work) }
        withContext(Dispatchers.Main) {
            Toast.makeText(context, context.getString(R.string.backup_restored), Toast.LENGTH_SHORT).show()
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) { ShowErrorToast(context, e).show() }
    } finally {
        work.deleteRecursively()
    }
}

private suspend fun restoreBackup(context: Context, uri: Uri, work: File) {
    val input = context.contentResolver.openInputStream(uri) ?: throw IOException(uri.toString())
    ZipInputStream(input.buffered()).use { zip ->
        while (true) {
            val entry = zip.nextEntry ?: break
            val target = File(work, entry.name)
            // Entries must stay inside the work folder.
            if (!target.canonicalPath.startsWith(work.canonicalPath + File.separator)) throw IOException(entry.name)
            if (entry.isDirectory) continue
            target.parentFile?.mkdirs()
            target.outputStream().use { zip.copyTo(it) }
        }
    }
    val backupDb = File(work, BACKUP_DB_ENTRY)
    if (!backupDb.isFile) throw IOException(context.getString(R.string.backup_invalid))
    for (name in BACKUP_DIRS) {
        File(work, name).listFiles()?.forEach { file ->
            val dest = File(context.filesDir, "$name/${file.name}")
            dest.parentFile?.mkdirs()
            Files.move(file.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING)
        }
    }
    val app = context.applicationContext as BriderioApplication
    replaceTables(app.getDatabase(), backupDb)
    // Points each document at its restored file, whatever folder the backup came from.
    val repository = app.getRepository()
    for (doc in repository.documentDao.getAllDocuments().first()) {
        val old = File(doc.pdfFilePath)
        val restored = File(context.filesDir, "${old.parentFile?.name}/${old.name}")
        if (doc.pdfFilePath.isNotEmpty() && restored.isFile && restored.absolutePath != doc.pdfFilePath) {
            repository.insert(doc.copy(pdfFilePath = restored.absolutePath))
        }
    }
}
