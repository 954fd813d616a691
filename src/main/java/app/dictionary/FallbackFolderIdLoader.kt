package app.dictionary

import android.content.Context
import app.drive.FolderItem

internal class FallbackFolderIdLoader(
    private val owner: ReaderViewModel,
    private val context: Context,
    private val fallbackId: String
) {
    suspend operator fun invoke(): Result<List<FolderItem>> {
        val settingsRepository = owner.app.getSettingsRepository()
        // Lists the folders under fallbackId with the settings repository's client; context is
        // unused here.
        return loadFolders(settingsRepository.client, fallbackId)
    }
}
