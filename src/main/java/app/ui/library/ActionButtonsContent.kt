/*
 * Renders the confirm button of a document edit dialog, choosing its label and its save behavior
 * from mode; the click itself is handled by ConfirmEditAction.
 */
package app.ui.library

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.dictionary.LibraryViewModel
import br.com.briderio.data.dao.DocumentSummary

@Composable
fun ActionButtonsContent(viewModel: LibraryViewModel, summary: DocumentSummary, labelsState: MutableState<Any?>, editingState: MutableState<Any?>, mode: Int) {
    // Mode 0 confirms a labels edit; any other value, not just 1, is treated as a title edit.
    when (mode) {
        0 -> TextButton(onClick = ConfirmEditAction(viewModel, summary, labelsState, editingState, 0), content = LibraryComposables.confirmLabelsContent)
        else -> TextButton(onClick = ConfirmEditAction(viewModel, summary, labelsState, editingState, 1), content = LibraryComposables.confirmTitleContent)
    }
}
