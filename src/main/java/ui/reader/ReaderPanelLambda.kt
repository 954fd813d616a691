package ui.reader

import androidx.compose.runtime.Composable
import app.navigation.NavActions
import app.dictionary.ReaderViewModel2

internal class ReaderPanelLambda(
    private val viewModel: ReaderViewModel2,
    private val dictViewModel: NavActions,
    private val onUpdated: (Any?) -> Any?,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // onUpdated is passed by name. The view models are passed positionally.
        NavHostComposables.ReaderScreen(viewModel, dictViewModel, onFullscreenChanged = onUpdated)
    }
}
