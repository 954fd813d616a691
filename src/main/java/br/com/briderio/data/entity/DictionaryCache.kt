package br.com.briderio.data.entity

/** A cached online lookup; a null targetLang is a definition, not a translation. */
data class DictionaryCache(
    val id: Long = 0,
    val word: String,
    val sourceLang: String,
    val targetLang: String? = null,
    val definition: String? = null,
    val translation: String? = null,
    val fetchedAt: Long = System.currentTimeMillis()
)
