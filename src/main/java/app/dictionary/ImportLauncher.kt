package app.dictionary

import android.content.Context
import app.repository.doiServerUrl
import app.repository.importDoi
import br.com.briderio.data.entity.DocumentEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImportLauncher(private val ctx: Context, private val documentId: String, private val viewModel: LibraryViewModel, private val doi: String) {
    suspend fun run() {
        // Runs the DOI import for this document on the IO dispatcher.
        withContext(Dispatchers.IO) { importDoiDocument(ctx, documentId, viewModel, doi) }
    }
}

/** Imports the metadata of [doi] into document [documentId] from the library screen. */
suspend fun importDoiDocument(ctx: Context, documentId: String, viewModel: LibraryViewModel, doi: String): DocumentEntity? =
    importDoi(viewModel.repository, doi, documentId, doiServerUrl(ctx))
