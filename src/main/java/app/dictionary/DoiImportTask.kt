/*
 * Imports a DOI lookup for the reader's current document on the IO dispatcher, shows searching,
 * success or not-found in the status sink, then clears that status two seconds later.
 */
package app.dictionary

import app.repository.importDoiLookup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class DoiImportTask(private val viewModel: ReaderViewModel, private val doi: String) {
    suspend fun run() {
        val documentId = viewModel.documentId
        val repository = viewModel.repository
        viewModel.statusSink.value = "Buscando..."
        val doc = withContext(Dispatchers.IO) { importDoiLookup(repository, doi, documentId) }
        viewModel.statusSink.value = if (doc != null) "Importado com sucesso" else "DOI não encontrado"
        // The document is reloaded even when the lookup found nothing.
        viewModel._documentState.value = repository.documentDao.getDocumentById(documentId)
        // Mantém a mensagem de status visível por 2 s antes de limpá-la
        delay(2000)
        viewModel.statusSink.value = null
    }
}
