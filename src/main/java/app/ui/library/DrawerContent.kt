package app.ui.library

import androidx.compose.material3.DrawerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.dictionary.ReaderViewModel
import kotlinx.coroutines.CoroutineScope

/** The library's drawer (LibraryScreen.kt:121): the sheet around DrawerSheetContent. */
class DrawerContent(
    @JvmField val currentRoute: State<String>,
    @JvmField val viewModel: ReaderViewModel,
    @JvmField val navController: CoroutineScope,
    @JvmField val drawerState: DrawerState,
    @JvmField val drawerVisible: State<List<String>>,
    @JvmField val searchText: MutableState<String?>,
    @JvmField val selectedItem: MutableState<TagEditState?>,
    @JvmField val onClose: () -> Unit,
    @JvmField val showDialog: MutableState<Boolean>
) {

    @Composable
    operator fun invoke() {
        // Every drawer state and callback passes through unchanged.
        ModalDrawerSheet(drawerContainerColor = MaterialTheme.colorScheme.surface) {
            with(
                DrawerSheetContent(
                    currentRoute, viewModel, navController, drawerState, drawerVisible, searchText,
                    selectedItem, onClose, showDialog
                )
            ) { invoke() }
        }
    }
}
