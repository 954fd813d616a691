/*
 * Drawer click handler that sets the library filter chosen by mode and then closes the drawer.
 * Modes 0 to 5 set "Tudo", "Recentes", "Favoritos", "Lixo", "Status:TO_READ" and "Status:READING".
 * Any other mode, including 6 and negative numbers, sets "Status:READ".
 */
package app.ui.library

import androidx.compose.material3.DrawerState
import app.dictionary.LibraryViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FilterSelectAction(
    val viewModel: LibraryViewModel,
    val scope: CoroutineScope,
    val drawerState: DrawerState,
    val mode: Int
) : Function0<Unit> {

    override fun invoke() {
        when (mode) {
            0 -> {
                viewModel.setFilter("Tudo")
                // The filter is set before the close is launched, and launch returns at once, so
                // the new filter is in place while the drawer animates shut.
                scope.launch(block = CloseDrawerCoroutine(drawerState))
            }
            1 -> {
                viewModel.setFilter("Recentes")
                scope.launch(block = CloseDrawerCoroutine(drawerState))
            }
            2 -> {
                viewModel.setFilter("Favoritos")
                scope.launch(block = CloseDrawerCoroutine(drawerState))
            }
            3 -> {
                viewModel.setFilter("Lixo")
                scope.launch(block = CloseDrawerCoroutine(drawerState))
            }
            4 -> {
                viewModel.setFilter("Status:TO_READ")
                scope.launch(block = CloseDrawerCoroutine(drawerState))
            }
            5 -> {
                viewModel.setFilter("Status:READING")
                scope.launch(block = CloseDrawerCoroutine(drawerState))
            }
            else -> {
                viewModel.setFilter("Status:READ")
                scope.launch(block = CloseDrawerCoroutine(drawerState))
            }
        }
    }
}
