/*
 * A no-argument action chosen by its code. Code 0 clears the tool mode and the selection, codes 1
 * to 3 reset the message sink to idle, code 4 sets English, and any other code sets Portuguese.
 */
package ui.reader

import app.dictionary.IdleState
import app.dictionary.ReaderViewModel

internal class LanguageSelectionAction(
    private val viewModel: ReaderViewModel,
    private val action: Int
) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> {
                viewModel.displayMode.value = AnnotationTool.NONE
                viewModel.clearSelection()
            }
            1 -> viewModel.messageSink.value = IdleState.INSTANCE
            2 -> viewModel.messageSink.value = IdleState.INSTANCE
            3 -> viewModel.messageSink.value = IdleState.INSTANCE
            // Codes above 4 and negative codes both fall to the else branch.
            4 -> viewModel.setLanguage("en")
            else -> viewModel.setLanguage("pt")
        }
    }
}
