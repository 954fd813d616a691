/*
 * Click handler for an edit dialog that saves either labels or a new title for one document in
 * viewModelScope, chosen by mode, and then hides the dialog by setting visibleState to null.
 */
package app.ui.library

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.dictionary.LibraryViewModel
import app.dictionary.SaveLabelsJob
import app.dictionary.UpdateFieldJob
import br.com.briderio.data.dao.DocumentSummary
import kotlinx.coroutines.launch

class ConfirmEditAction(private val viewModel: LibraryViewModel, private val summary: DocumentSummary, private val labelsState: MutableState<Any?>, private val visibleState: MutableState<Any?>, private val mode: Int) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                // labelsState must hold a String here or the cast throws; blank labels are still
                // passed on.
                val labels = labelsState.value as String
                viewModel.viewModelScope.launch { SaveLabelsJob(viewModel, summary.id, labels) }
                visibleState.value = null
            }

            else -> {
                // A blank title skips the update but still closes the dialog, and "  Notes " is
                // saved as "Notes".
                if ((labelsState.value as String).isNotBlank()) {
                    val title = (labelsState.value as String).trim()
                    viewModel.viewModelScope.launch { UpdateFieldJob(viewModel, summary.id, title) }
                }
                // The dialog closes at once, without waiting for the launched update to finish.
                visibleState.value = null
            }
        }
    }
}
