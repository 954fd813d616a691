package br.com.briderio.data.entity

/**
 * One row of the documents table. The field order is the column order DocumentDao_Impl binds and
 * reads (25 columns). The reference fields (docType ... accessDate) are ABNT-style metadata.
 */
data class DocumentEntity(
    val id: String,
    val fileName: String = "",
    val title: String = "",
    val dateAdded: Long = System.currentTimeMillis(),
    val folderId: Long? = null,
    val pdfFilePath: String = "",
    val docType: String = "",
    val authorLastName: String = "",
    val authorFirstName: String = "",
    val subtitle: String = "",
    val edition: String = "",
    val city: String = "",
    val publisher: String = "",
    val year: String = "",
    val journal: String = "",
    val volume: String = "",
    val pages: String = "",
    val url: String = "",
    val accessDate: String = "",
    val isFavorite: Boolean = false,
    val isTrashed: Boolean = false,
    val labels: String = "",
    val driveFileId: String? = null,
    val readingStatus: String = "TO_READ",
    val doi: String = ""
)
