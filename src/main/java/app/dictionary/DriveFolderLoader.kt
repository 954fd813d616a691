package app.dictionary

import android.content.Context
import app.drive.FolderItem

internal class DriveFolderLoader(
    private val owner: ReaderViewModel,
    private val context: Context,
    private val folderId: String
) {
    suspend operator fun invoke(): Result<List<FolderItem>> {
        val settingsRepository = owner.app.getSettingsRepository()
        // Lists the folders under folderId with the settings repository's client; context is
        // unused here.
        return loadFolders(settingsRepository.client, folderId)
    }
}
