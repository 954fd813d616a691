package ui.reader

import androidx.compose.runtime.Composable
import app.navigation.NavActions
import app.ui.library.ActionCallback
import app.ui.library.LibraryActionLambda
import app.reader.ReaderControls

/**
 * Holds every argument for ReaderScreen so it can be invoked later as a composable. Arguments are
 * passed by position and several callbacks share the type () -> Unit, so a swapped field order
 * still compiles but wires the wrong handler.
 */
internal class ReaderScreenWrapper(
    private val stateFlags: Int,
    private val isEnabled: Boolean,
    private val isVisible: Boolean,
    private val title: String,
    private val readerState: NavActions,
    private val onBack: () -> Unit,
    private val onNext: () -> Unit,
    private val onPrevious: () -> Unit,
    private val onPageChange: () -> Unit,
    private val onTap: (Any?) -> Unit,
    private val onLongPress: () -> Unit,
    private val onDismiss: () -> Unit,
    private val isLoading: Boolean,
    private val uiState: ActionCallback,
    private val listState: LibraryActionLambda,
    private val onAction: () -> Unit
) {
    @Composable
    operator fun invoke() {
        ReaderControls(
            stateFlags,
            isEnabled,
            isVisible,
            title,
            readerState,
            onBack,
            onNext,
            onPrevious,
            onPageChange,
            onTap,
            onLongPress,
            onDismiss,
            isLoading,
            uiState,
            listState,
            onAction
        )
    }
}
