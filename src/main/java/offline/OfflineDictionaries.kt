/*
 * Wraps dictionary lookups over one DictionaryStorage, which is handed to the DAO so both use the
 * same per-language files. lookup turns an empty DAO result into null, while entries passes the
 * list through as it is.
 */
package offline

import android.content.Context
import br.com.briderio.data.dao.OfflineDictionaryDao
import br.com.briderio.data.entity.DictionaryCache
import storage.DictionaryStorage

/**
 * The dictionary manager: where the offline dictionaries are stored and how a word is looked up.
 */
class OfflineDictionaries(context: Context) {
    /**
     * Falls back to the given context when applicationContext is null.
     */
    @JvmField
    val storage = DictionaryStorage(context.applicationContext ?: context)

    @JvmField
    val dictionaryDao = OfflineDictionaryDao(storage)

    /** The entries for [word] in the [lang] dictionary, or null when it has none. */
    fun lookup(word: String, lang: String): List<DictionaryCache>? =
        dictionaryDao.lookup(word, lang).ifEmpty { null }

    /** The same lookup, empty when there is no entry. */
    fun entries(word: String, lang: String): List<DictionaryCache> = dictionaryDao.lookup(word, lang)
}
