package util

import br.com.briderio.R

/** Document types of the reference sheet, in menu order ("" is not set). */
val DOC_TYPES = listOf("", "BOOK", "CHAPTER", "ARTICLE", "THESIS", "WEBSITE")

/** Label of a document type key; unknown keys read as not set. */
fun String.labelResId(): Int = when (this) {
    "BOOK" -> R.string.doc_type_book
    "CHAPTER" -> R.string.doc_type_chapter
    "ARTICLE" -> R.string.doc_type_article
    "THESIS" -> R.string.doc_type_thesis
    "WEBSITE" -> R.string.doc_type_website
    else -> R.string.doc_type_none
}
