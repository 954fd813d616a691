package ui.reader

import androidx.compose.runtime.Composable
import app.navigation.NavActions
import app.ui.library.ActionCallback
import app.ui.library.LibraryActionLambda
import app.reader.ReaderControls

/**
 * Holds every argument for ReaderControls so it can be invoked later as a composable. Arguments are
 * passed by position and several callbacks share the type () -> Unit, so a swapped field order
 * still compiles but wires the wrong handler.
 */
internal class ReaderScreenWrapper(
    private val outlineCount: Int,
    private val toolsHidden: Boolean,
    private val searchVisible: Boolean,
    private val searchText: String,
    private val onBack: NavActions,
    private val onOpenContents: () -> Unit,
    private val onOpenPageOffset: () -> Unit,
    private val onToggleTools: () -> Unit,
    private val onToggleSearch: () -> Unit,
    private val onSearchTextChange: (Any?) -> Unit,
    private val onFullscreen: () -> Unit,
    private val onOpenNotes: () -> Unit,
    private val isNightMode: Boolean,
    private val onToggleNightMode: ActionCallback,
    private val onShare: LibraryActionLambda,
    private val onOpenMetadata: () -> Unit
) {
    @Composable
    operator fun invoke() {
        ReaderControls(
            outlineCount,
            toolsHidden,
            searchVisible,
            searchText,
            onBack,
            onOpenContents,
            onOpenPageOffset,
            onToggleTools,
            onToggleSearch,
            onSearchTextChange,
            onFullscreen,
            onOpenNotes,
            isNightMode,
            onToggleNightMode,
            onShare,
            onOpenMetadata
        )
    }
}
