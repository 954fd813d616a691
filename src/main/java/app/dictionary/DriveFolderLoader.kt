package app.dictionary

import android.content.Context
import app.drive.FolderItem

internal class DriveFolderLoader(
    private val owner: LibraryViewModel,
    private val context: Context,
    private val folderId: String
) {
    suspend operator fun invoke(): Result<List<FolderItem>> {
        val driveRepository = owner.app.getDriveRepository()
        // Lists the folders under folderId with the Drive repository's client; context is
        // unused here.
        return loadFolders(driveRepository.client, folderId)
    }
}
