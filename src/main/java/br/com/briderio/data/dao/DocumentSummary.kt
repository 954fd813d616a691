package br.com.briderio.data.dao

/** One library row: the document's list fields plus its highlight and note counts. */
data class DocumentSummary(
    val id: String,
    val fileName: String,
    val title: String,
    val dateAdded: Long,
    val accessDate: String,
    val docType: String,
    val authorLastName: String,
    val authorFirstName: String,
    val isFavorite: Boolean,
    val isTrashed: Boolean,
    val labels: String,
    val readingStatus: String,
    val highlightCount: Int,
    val annotationCount: Int
)
