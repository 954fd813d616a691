package app.dictionary

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImportLauncher(private val ctx: Context, private val resultKey: String, private val repo: ReaderViewModel, private val doi: String) {
    suspend fun run() {
        // Runs the DOI import for this result key on the IO dispatcher.
        withContext(Dispatchers.IO, importDoiDocument(ctx, resultKey, repo, doi))
    }
}
