package br.com.briderio.data.entity

/** An excerpt taken from a page, with its colour and an optional note. */
data class HighlightEntity(
    val id: Long = 0,
    val documentId: String,
    val page: Int,
    val text: String,
    val color: String = "",
    val note: String = ""
)
