package ui.reader

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.dictionary.ReaderViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Ends the current annotation step: mode 0 saves the entered text for the selected entry,
 * any other mode discards selection and text.
 */
class ReaderActionLambda(
    private val viewModel: ReaderViewModel,
    private val selectionState: MutableState<Pair<*, Long>?>,
    private val textState: MutableState<String?>,
    private val mode: Int
) : () -> Unit
{
    override fun invoke() {
        // Mode 0 saves, any other value discards.
        when (mode) {
            0 -> {
                // Both non-null assertions throw if mode 0 runs without a selection or entered
                // text.
                val id        = selectionState.value!!.second
                val text      = textState.value!!.trim()

                // The save is not awaited; the selection is cleared and the display mode reset
                // right away. Mode 0 leaves textState untouched.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.saveNote(id, text)
                }

                selectionState.value = null
                viewModel.resetDisplayMode()
            }
            else -> {
                selectionState.value = null
                textState.value      = null
                viewModel.resetDisplayMode()
            }
        }
    }
}

/** The name the note dialog's buttons (ReaderButtons) use. */
internal typealias ReaderButtonAction = ReaderActionLambda
