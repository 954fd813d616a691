/*
 * Moves the app's Room database to and from a Drive folder as one SQLite file. Every call goes
 * through client, which is rebuilt only when the root URL preference changes and whose initializer
 * attaches a fresh OAuth token to each request. backupMetadata snapshots the database into the
 * cache folder and uploads it. restoreMetadata downloads that file and hands it to replaceTables,
 * which copies the rows back in one transaction. Drive calls and the token fetch block, so these
 * methods belong off the main thread.
 */
package repository

import android.accounts.Account
import android.accounts.AccountManager
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import app.drive.FolderItem
import com.google.api.client.http.ByteArrayContent
import com.google.api.client.http.HttpRequestInitializer
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import drive.DriveSession
import java.io.File
import java.io.OutputStream
import com.google.api.services.drive.model.File as DriveFile

/**
 * Google Drive v3 through the REST client library. The root URL is the preference
 * `drive_root_url` of `briderio_drive` (default: the library's own); requests carry the linked
 * account's OAuth token when the platform can give one.
 */
class DriveRepository(context: Context) {
    /**
     * Application context, so the repository does not keep an Activity alive through prefs or
     * AccountManager.
     */
    private val context = context.applicationContext
    private val prefs = this.context.getSharedPreferences(DriveSession.PREFS, Context.MODE_PRIVATE)
    /**
     * Last client built, paired with the root URL it was built for.
     */
    private var built: Pair<String, Drive>? = null

    /** The Drive client for the current root URL. */
    val client: Drive
        @Synchronized get() {
            val rootUrl = prefs.getString(KEY_ROOT_URL, null) ?: Drive.DEFAULT_ROOT_URL
            // Reuses the cached client while the URL is unchanged; after the preference moves from
            // one URL to another, the next read builds and caches a new client.
            built?.let { if (it.first == rootUrl) return it.second }
            // Runs before every request, so each call asks AccountManager for a token; with no
            // token the request goes out without an Authorization header.
            val initializer = HttpRequestInitializer { request ->
                authToken()?.let { request.headers.authorization = "Bearer $it" }
            }
            val drive = Drive.Builder(NetHttpTransport(), GsonFactory.getDefaultInstance(), initializer)
                .setRootUrl(rootUrl)
                .setApplicationName("Briderio")
                .build()
            built = rootUrl to drive
            return drive
        }

    private fun authToken(): String? {
        val name = prefs.getString(DriveSession.KEY_ACCOUNT, null) ?: return null
        return try {
            // Blocks until the platform returns a token; the last argument asks it to notify the
            // user when authentication fails.
            AccountManager.get(context).blockingGetAuthToken(
                Account(name, DriveSession.ACCOUNT_TYPE), "oauth2:" + DriveScopes.DRIVE, true
            )
        } catch (e: Exception) {
            null
        }
    }

    /** Downloads a Drive file's content into [out]. */
    fun download(fileId: String, out: OutputStream) {
        client.files().get(fileId).executeMediaAndDownloadTo(out)
    }

    /** Id of the metadata backup in [folderId], or null when there is none. */
    fun findBackup(folderId: String): String? =
        client.files().list()
            .setQ("name = '$BACKUP_NAME' and '${folderId.replace("'", "\\'")}' in parents and trashed = false")
            .setFields("files(id,name,mimeType)")
            .execute().files.orEmpty().firstOrNull()?.id

    /** Uploads [file] as the metadata backup of [folderId], replacing an earlier one. */
    fun uploadBackup(folderId: String, file: File) {
        // findBackup yields at most one id, so one earlier copy is deleted before the new file is
        // created.
        findBackup(folderId)?.let { client.files().delete(it).execute() }
        val meta = DriveFile().setName(BACKUP_NAME).setParents(listOf(folderId))
        val create = client.files().create(meta, ByteArrayContent(BACKUP_MIME, file.readBytes())).setFields("id")
        // Sends metadata and content in one request instead of a resumable session; the whole file
        // was already read into memory above.
        create.mediaHttpUploader.isDirectUploadEnabled = true
        create.execute()
    }

    /** Deletes the metadata backup of [folderId]. */
    fun deleteBackup(folderId: String) {
        // Like downloadBackup, throws NoSuchElementException when the folder holds no backup.
        val id = findBackup(folderId) ?: throw NoSuchElementException("no backup")
        client.files().delete(id).execute()
    }

    /** Downloads the metadata backup of [folderId] into [dest]. */
    fun downloadBackup(folderId: String, dest: File) {
        val id = findBackup(folderId) ?: throw NoSuchElementException("no backup")
        dest.outputStream().use { download(id, it) }
    }

    /** Copies [db] into one file and uploads it as the metadata backup of [folderId]. */
    fun backupMetadata(folderId: String, db: RoomDatabase) {
        val copy = File(context.cacheDir, BACKUP_NAME)
        // VACUUM INTO fails when its target exists and is not empty, so a leftover copy from an
        // earlier run is removed first.
        copy.delete()
        // Writes a compacted, self-contained copy of the whole database as one file, including
        // changes still in the write-ahead log.
        db.openHelper.writableDatabase.execSQL("VACUUM INTO ?", arrayOf<Any>(copy.path))
        try {
            uploadBackup(folderId, copy)
        } finally {
            copy.delete()
        }
    }

    /** Replaces the rows of every table of [db] with those of the backup in [folderId]. */
    fun restoreMetadata(folderId: String, db: RoomDatabase) {
        val copy = File(context.cacheDir, BACKUP_NAME)
        downloadBackup(folderId, copy)
        try {
            replaceTables(db, copy)
        } finally {
            copy.delete()
        }
    }

    companion object {
        const val KEY_ROOT_URL = "drive_root_url"
        const val BACKUP_NAME = "briderio_metadata.db"
        const val BACKUP_MIME = "application/x-sqlite3"
    }
}

/** Replaces the rows of every table of [db] that the SQLite file [backup] holds too with the backup's rows. */
fun replaceTables(db: RoomDatabase, backup: File) {
    SQLiteDatabase.openDatabase(backup.path, null, SQLiteDatabase.OPEN_READONLY).use { source ->
        val target = db.openHelper.writableDatabase
        // Only tables present in both databases are touched; tableNames excludes SQLite, Android
        // and Room bookkeeping tables, so those keep the target's values.
        val tables = tableNames { target.query(it) }.intersect(tableNames { source.rawQuery(it, null) }.toSet())
        // Runs in one Room transaction, so a failure rolls back and leaves the target's rows
        // unchanged.
        db.runInTransaction {
            // Foreign keys are checked only at commit, so tables can be emptied and refilled in
            // any order while rows briefly point at missing parents.
            target.execSQL("PRAGMA defer_foreign_keys = ON")
            for (table in tables) {
                target.delete("\"$table\"", null, null)
                source.rawQuery("SELECT * FROM \"$table\"", null).use { rows ->
                    while (rows.moveToNext()) {
                        // Columns are matched by name from the backup row; CONFLICT_REPLACE
                        // replaces a row instead of failing on a unique-key clash.
                        target.insert("\"$table\"", SQLiteDatabase.CONFLICT_REPLACE, rows.toValues())
                    }
                }
            }
        }
    }
}

/**
 * Collects names until moveToNext returns false; use closes the cursor afterwards.
 */
private fun tableNames(query: (String) -> Cursor): List<String> =
    query(
        "SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%' " +
            "AND name NOT IN ('android_metadata', 'room_master_table')"
    ).use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }

/**
 * Copies each column with its SQLite storage type, so an INTEGER 5 stays a Long and a BLOB stays
 * bytes; text falls to the else branch.
 */
private fun Cursor.toValues(): ContentValues = ContentValues().also { values ->
    for (i in 0 until columnCount) {
        when (getType(i)) {
            Cursor.FIELD_TYPE_NULL -> values.putNull(getColumnName(i))
            Cursor.FIELD_TYPE_INTEGER -> values.put(getColumnName(i), getLong(i))
            Cursor.FIELD_TYPE_FLOAT -> values.put(getColumnName(i), getDouble(i))
            Cursor.FIELD_TYPE_BLOB -> values.put(getColumnName(i), getBlob(i))
            else -> values.put(getColumnName(i), getString(i))
        }
    }
}
