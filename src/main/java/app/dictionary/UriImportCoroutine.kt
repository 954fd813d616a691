package app.dictionary

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Runs the import of the given URI on the IO dispatcher.
internal class UriImportCoroutine(
    private val uri: Uri,
    private val context: Context,
    private val owner: LibraryViewModel
) {
    /**
     * The import runs on the IO dispatcher, so a caller on the main dispatcher only suspends.
     */
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            importDocumentFromUri(uri, context, owner)
        }
    }
}
