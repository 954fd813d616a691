package ui.reader

import androidx.compose.runtime.Composable
import app.navigation.NavActions
import app.dictionary.ReaderViewModel

internal class ReaderPanelLambda(
    private val viewModel: ReaderViewModel,
    private val onBack: NavActions,
    private val onFullscreenChanged: (Any?) -> Any?,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // onFullscreenChanged is passed by name; the view model and onBack positionally.
        NavHostComposables.ReaderScreen(viewModel, onBack, onFullscreenChanged = onFullscreenChanged)
    }
}
