/*
 * Shows the dictionary lookup as an AlertDialog driven by the view model's messageSink flow.
 * Nothing renders while the state is IdleState. Otherwise the body is a DictionaryPanelContent
 * over the current state. Both button slots go to DocumentActions, which receives the state along
 * with the download, close and cancel actions.
 */
package ui.reader

import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import app.dictionary.DownloadFailed
import app.dictionary.IdleState
import app.dictionary.ReaderViewModel
import app.ui.library.LibraryActionLambda

/**
 * The dictionary panel of the reader: language chips, the entry or state, and its buttons.
 * Shown while a lookup is open (the state is not IdleState).
 */
@Composable
fun DictionaryDialog(viewModel: ReaderViewModel) {
    // Collecting here means each new state recomposes the whole dialog and builds a fresh
    // DictionaryPanelContent.
    val state by viewModel.messageSink.collectAsState()
    if (state is IdleState) return
    // close and cancel are remembered per view model, so recomposition reuses the same actions.
    val close = remember(viewModel) { LanguageSelectionAction(viewModel, 0) }
    val cancel = remember(viewModel) { LanguageSelectionAction(viewModel, 1) }
    // The download button of a DownloadFailed state downloads that language, then looks the word up.
    val download = { (state as? DownloadFailed)?.let { LibraryActionLambda(17, viewModel, it)() } ?: Unit }
    AlertDialog(
        onDismissRequest = remember(viewModel) { LanguageSelectionAction(viewModel, 3) },
        title = ReaderTitleText.titleText,
        text = { DictionaryPanelContent(viewModel, state)() },
        confirmButton = { DocumentActions(state, download, close, cancel, 0) },
        dismissButton = { DocumentActions(state, download, close, cancel, 1) },
    )
}
