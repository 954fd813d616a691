package app.dictionary

/** Item do Drive (arquivo ou pasta) exibido na UI */
data class DriveDocumentUiItem(
    val driveFileId: String,
    val name: String,
    val sizeBytes: Long,
    val isFolder: Boolean,
    val mimeType: String,
    val localDocId: String?,
    val downloadProgress: Int?
)
