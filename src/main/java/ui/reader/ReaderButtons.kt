/*
 * Renders the reader's save and cancel buttons. Both hand the same view model, selection and input
 * text to ReaderActionLambda and differ only in its last argument: 0 for the filled
 * accent-coloured button, 1 for the text button.
 */
package ui.reader

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.dictionary.ReaderViewModel
import app.ui.theme.AccentColors

class ReaderButtons(
    private val viewModel: ReaderViewModel,
    private val selection: MutableState<Pair<*, Long>?>,
    private val inputText: MutableState<String?>,
) {
    @Composable
    fun content() {
        // A new ReaderActionLambda is built on every composition.
        Button(
            onClick = ReaderActionLambda(viewModel, selection, inputText, 0),
            colors = ButtonDefaults.buttonColors(containerColor = AccentColors.buttonContainerColor),
            content = ReaderButtonLabels.saveButtonLabel,
        )
    }

    @Composable
    fun textButtonContent() {
        // Unlike content, this button keeps the default text-button colours.
        TextButton(
            onClick = ReaderActionLambda(viewModel, selection, inputText, 1),
            content = ReaderButtonLabels.cancelButtonLabel,
        )
    }
}
