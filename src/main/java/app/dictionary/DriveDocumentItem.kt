package app.dictionary

/** A file of the linked Drive folder as the library's Drive tab shows it. */
data class DriveDocumentItem(
    val id: String,
    val name: String,
    val modifiedTime: Long = 0L,
    val isFolder: Boolean = false,
    val mimeType: String = "",
    /** The library document made from this file, or null when it has not been imported. */
    val documentId: String? = null,
    val folderId: String? = null,
    /** Download progress in percent while the file is being imported. */
    val progress: Int? = null,
) {
    val driveFileId: String get() = id
    val displayName: String get() = name
}
