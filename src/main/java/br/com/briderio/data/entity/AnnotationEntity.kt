package br.com.briderio.data.entity

/** A sticky note placed at (x, y) on a page. */
data class AnnotationEntity(
    val id: Long = 0,
    val documentId: String,
    val page: Int,
    val x: Float,
    val y: Float,
    val text: String = ""
)
