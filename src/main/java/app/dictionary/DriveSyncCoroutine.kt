package app.dictionary

import android.content.Context
import br.com.briderio.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads the current Drive folder listing and publishes it to the view model.
internal class DriveSyncCoroutine(
    private val owner: LibraryViewModel,
    private val context: Context
) {
    suspend operator fun invoke() {
        val prefs = context.getSharedPreferences("briderio_drive", Context.MODE_PRIVATE)
        // Without a saved folder id, sync sets an error and stops before loading is turned on.
        val savedId = prefs.getString("folder_id", null)
            ?: run { owner.errorFlow.value = owner.app.getString(R.string.drive_root_not_configured); return }
        // The breadcrumb stack grows at the end: its last item is the folder shown; savedId is used
        // only when the stack is empty.
        val folderId = owner.driveFolderPath.value
            .lastOrNull()?.driveFileId ?: savedId
        owner.loadingFlow.value = true
        // Clears any earlier error so an old message isn't shown during this load.
        owner.errorFlow.value = null
        val loadResult = withContext(Dispatchers.IO) {
            DriveFolderLoader(owner, context, folderId)()
        }
        loadResult.fold(
            onSuccess = { folders ->
                val items = withContext(Dispatchers.IO) {
                    DocumentResolver(folders, owner)()
                }
                owner.driveItems.value = items
            },
            onFailure = { e ->
                owner.errorFlow.value = owner.app.getString(R.string.drive_error, e.message ?: "")
            }
        )
        // Reset after both the success and failure branches.
        owner.loadingFlow.value = false
    }
}
