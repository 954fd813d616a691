/*
 * Looks up words in the per-language SQLite files that DictionaryStorage locates. Each lookup
 * opens the file read-only, runs one parameterised query, turns each row into a DictionaryCache,
 * and closes the file again, so no connection is held between calls.
 */
package br.com.briderio.data.dao

import android.database.sqlite.SQLiteDatabase
import br.com.briderio.data.entity.DictionaryCache
import storage.DictionaryStorage

/**
 * Reads the downloaded dictionaries. Each dict_<lang>.db holds one table:
 * entries(word TEXT NOT NULL, translation TEXT, definition TEXT).
 */
class OfflineDictionaryDao(private val storage: DictionaryStorage) {

    /**
     * Checks only that a regular file exists at the language's path; a directory of that name
     * gives false, and the file's contents are not checked.
     */
    fun isDownloaded(lang: String): Boolean = storage.fileFor(lang).isFile

    /** The entries for [word] (case-insensitive, surrounding punctuation ignored); empty when none. */
    fun lookup(word: String, lang: String): List<DictionaryCache> {
        // Whitespace is trimmed first, then any leading or trailing character that is not a letter
        // or digit. For example, "  (Casa),  " becomes "Casa". Inner punctuation stays, so
        // "guarda-chuva" is searched as it is.
        val key = word.trim().trim { !it.isLetterOrDigit() }
        // A word made only of punctuation or spaces returns here before any file is opened.
        if (key.isEmpty()) return emptyList()
        // The file is opened anew on every call and closed in the finally block. This holds even
        // when the query or a cursor read throws.
        val db = SQLiteDatabase.openDatabase(storage.fileFor(lang).path, null, SQLiteDatabase.OPEN_READONLY)
        try {
            db.rawQuery(
                "SELECT word, translation, definition FROM entries WHERE word = ? COLLATE NOCASE ORDER BY rowid",
                arrayOf(key)
            ).use { c ->
                val result = ArrayList<DictionaryCache>()
                while (c.moveToNext()) {
                    result.add(
                        DictionaryCache(
                            word = c.getString(0),
                            sourceLang = lang,
                            translation = c.getString(1),
                            definition = c.getString(2)
                        )
                    )
                }
                // Returning inside use closes the cursor first; the finally block then closes the
                // database. The rows keep the file's rowid order, and id, targetLang and fetchedAt
                // keep DictionaryCache's defaults.
                return result
            }
        } finally {
            db.close()
        }
    }
}
