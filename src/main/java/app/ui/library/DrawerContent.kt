/*
 * Builds the library's modal drawer: a sheet in the theme's surface color whose whole body is a
 * DrawerSheetContent made from this class's nine values. The class keeps only references, so the
 * state objects it carries are the caller's own, and any change to them is seen by the caller.
 */
package app.ui.library

import androidx.compose.material3.DrawerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.dictionary.LibraryViewModel
import kotlinx.coroutines.CoroutineScope

/** The library's drawer: the sheet around DrawerSheetContent. */
class DrawerContent(
    @JvmField val selectedFilter: State<String>,
    @JvmField val viewModel: LibraryViewModel,
    @JvmField val scope: CoroutineScope,
    @JvmField val drawerState: DrawerState,
    @JvmField val tags: State<List<String>>,
    @JvmField val selectedTagState: MutableState<String?>,
    @JvmField val tagEditState: MutableState<TagEditState?>,
    @JvmField val onSettingsClick: () -> Unit,
    @JvmField val showAboutDialog: MutableState<Boolean>
) {

    @Composable
    operator fun invoke() {
        // Every drawer state and callback passes through unchanged.
        ModalDrawerSheet(drawerContainerColor = MaterialTheme.colorScheme.surface) {
            // A fresh DrawerSheetContent object is created on each recomposition of the sheet
            // body, and then its composable invoke runs inside the sheet.
            with(
                DrawerSheetContent(
                    selectedFilter, viewModel, scope, drawerState, tags, selectedTagState,
                    tagEditState, onSettingsClick, showAboutDialog
                )
            ) { invoke() }
        }
    }
}
