/*
 * Captures a title, a description, an options callback and a dismiss handler. Invoking the
 * instance inside composition forwards all four unchanged to OptionsDialogContent.
 */
package ui.reader

import androidx.compose.runtime.Composable
import app.ui.library.CallbackLambda

internal class DialogContentWrapper(
    private val title: String,
    private val description: String,
    private val options: CallbackLambda,
    private val onDismiss: () -> Unit,
) {

    @Composable
    operator fun invoke() {
        OptionsDialogContent(
            title = title,
            description = description,
            options = options,
            onDismiss = onDismiss,
        )
    }
}
