/*
 * Keeps the reader tabs, the active document id and its loaded row in three state flows that
 * callers write and observe directly. refresh repairs the active id after the tabs change.
 * OpenDocumentCoroutine fills in the row and the tab title once the database read returns.
 */
package viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import app.data.AppRepository
import app.dictionary.ReaderTab
import br.com.briderio.data.entity.DocumentEntity
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The documents open in the reader: their tabs, the active one and its row.
 */
class TabsViewModel(val application: Application, val repository: AppRepository) : ViewModel() {
    val tabs = MutableStateFlow<List<ReaderTab>>(emptyList())
    val activeDocumentId = MutableStateFlow<String?>(null)
    val activeDocument = MutableStateFlow<DocumentEntity?>(null)

    /** Keeps the active id on an open tab: a closed tab's id moves to the last tab, or null. */
    fun refresh() {
        val active = activeDocumentId.value
        if (active != null && tabs.value.none { it.documentId == active }) {
            // Example: with tabs A, B and C and C active, closing C leaves A and B, and B becomes
            // active; with no tabs left, the id becomes null. An id that is still open, or a null
            // id, is left alone.
            activeDocumentId.value = tabs.value.lastOrNull()?.documentId
        }
    }
}

/**
 * Loads the opened document's row and gives its tab the document's title.
 */
class OpenDocumentCoroutine(private val viewModel: TabsViewModel, private val documentId: String) {
    suspend operator fun invoke() {
        // A missing row ends the call with no change.
        val document = viewModel.repository.documentDao.getDocumentById(documentId) ?: return
        // Checked after the read, so a row that arrives after the user switched tabs does not
        // replace the active document.
        if (viewModel.activeDocumentId.value == documentId) viewModel.activeDocument.value = document
        viewModel.tabs.value = viewModel.tabs.value.map {
            // Only the matching tab is changed, and a blank title falls back to the file name.
            if (it.documentId == documentId) it.copy(title = document.title.ifBlank { document.fileName }) else it
        }
    }
}
