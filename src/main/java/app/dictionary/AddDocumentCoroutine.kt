package app.dictionary

import android.content.Context
import app.navigation.NavCallbackLambda
import br.com.briderio.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddDocumentCoroutine(private val viewModel: LibraryViewModel, private val document: DriveDocumentItem, private val context: Context, private val callback: NavCallbackLambda) {
    suspend fun run() {
        // The row's progress is set to 0 before the import, and the failure branch sets it back to null.
        viewModel.updateProgress(document.driveFileId, 0)
        val result = withContext(Dispatchers.IO) {
            ImportDocumentCoroutine(document, context, viewModel).run()
        }
        result.onSuccess { id ->
            viewModel.driveItems.value = viewModel.driveItems.value.map {
                if (it.driveFileId == document.driveFileId) it.copy(documentId = id, progress = null) else it
            }
            // The callback runs after the row update, so the row already carries its documentId.
            callback.invoke(id)
        }.onFailure {
            viewModel.errorFlow.value = viewModel.app.getString(R.string.drive_error, it.message ?: "")
            viewModel.updateProgress(document.driveFileId, null)
        }
    }
}
