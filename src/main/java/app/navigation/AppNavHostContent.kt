package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.data.AppRepository
import app.dictionary.LibraryViewModel
import app.dictionary.LibraryViewModelFactory
import br.com.briderio.BriderioApplication
import library.LibraryScreen
import viewmodel.TabsViewModel

/** Content of the "library" destination of BriderioApp's NavHost. */
class AppNavHostContent(
    @JvmField val repository: AppRepository,
    @JvmField val application: BriderioApplication,
    @JvmField val tabsViewModel: TabsViewModel,
    @JvmField val controller: NavHostController,
    @JvmField val backStackEntry: State<*>,
) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The factory is built from the repository and application captured at construction.
        // There is no fallback: without a ViewModelStoreOwner the screen throws.
        val libraryViewModel: LibraryViewModel = viewModel(factory = LibraryViewModelFactory(repository, application))
        // LibraryScreen receives the open-document callback (ScreenActions kind 0) and the
        // settings navigation (NavActions kind 1).
        LibraryScreen(
            libraryViewModel,
            ScreenActions(application, tabsViewModel, controller, backStackEntry, 0),
            NavActions(controller, 1)
        )
    }
}
