package app.drive

/** A child of a Google Drive folder: a subfolder or a file. */
data class FolderItem(
    val id: String,
    val name: String,
    val mimeType: String = FOLDER_MIME_TYPE,
) {
    val isFolder: Boolean get() = mimeType == FOLDER_MIME_TYPE

    companion object {
        const val FOLDER_MIME_TYPE = "application/vnd.google-apps.folder"
    }
}
