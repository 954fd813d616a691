package br.com.briderio.data.entity

/** The ink of one page: pathsJson is a JSON array of strokes. */
data class DrawingEntity(
    val id: Long = 0,
    val documentId: String,
    val page: Int,
    val pathsJson: String
)
