/*
 * Maps a language code to its dictionary database file, and reads the download server's base URL
 * from shared preferences on each access.
 */
package storage

import android.content.Context
import java.io.File

/**
 * Where the offline dictionaries live: one SQLite file per language, dict_<lang>.db, under the
 * app's database folder. The download server's address is a setting (no fixed address).
 */
class DictionaryStorage(@JvmField val context: Context) {

    /**
     * For example "pt" gives dict_pt.db in the app's database folder; the file may not exist yet.
     */
    fun fileFor(lang: String): File = context.getDatabasePath("dict_$lang.db")

    /** Base URL of the dictionary server, from the "dictionary_url" setting; null when unset. */
    val serverUrl: String?
        get() = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_DICTIONARY_URL, null)

    companion object {
        const val PREFS = "pdf_prefs"
        const val KEY_DICTIONARY_URL = "dictionary_url"
    }
}
