/*
 * Builds the whole navigation graph, starting at "splash", with the transitions NavTransitions
 * supplies. The tabs view model, the repository and the expanded flag are created above the
 * NavHost, so every destination shares them and they outlive moves between screens. The reader
 * destination follows the tabs' active document id. It recomposes when the active tab changes and
 * shows nothing while no tab is active.
 */
package br.com.briderio.ui

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.dictionary.PdfSettingsViewModel
import app.dictionary.SettingsViewModelFactory
import app.dictionary.LibraryViewModelFactory
import app.navigation.AppNavHostContent
import app.navigation.BriderioAppContent
import app.navigation.NavActions
import app.navigation.NavTransitions
import app.navigation.SceneLambda
import app.ui.settings.SettingsScreen
import br.com.briderio.BriderioApplication
import viewmodel.TabsViewModel

/**
 * The app's root: one NavHost, starting at the splash, then the library, the reader (the active
 * tab's document) and the settings.
 */
@Composable
fun BriderioApp(app: BriderioApplication) {
    val navController = rememberNavController()
    val repository = app.repository
    // This is created outside any NavHost destination, so it belongs to the enclosing
    // ViewModelStoreOwner, and the library and the reader receive the same instance.
    val tabsViewModel: TabsViewModel = viewModel(factory = LibraryViewModelFactory(app, repository))
    val backStackEntry = navController.currentBackStackEntryAsState()
    // Remembered at the root so the reader's expanded state survives navigating away and back, as
    // long as BriderioApp stays composed.
    val expandedState = remember { mutableStateOf(false) }
    NavHost(
        navController = navController,
        startDestination = "splash",
        enterTransition = { NavTransitions.enterTransition(this) as EnterTransition },
        exitTransition = { NavTransitions.exitTransition(this) as ExitTransition },
        popEnterTransition = { NavTransitions.popEnterTransition(this) as EnterTransition },
        popExitTransition = { NavTransitions.popExitTransition(this) as ExitTransition }
    ) {
        composable("splash") { SceneLambda(navController, 0)(this, it) }
        composable("library") {
            AppNavHostContent(repository, app, tabsViewModel, navController, backStackEntry)(this, it)
        }
        composable("reader") {
            // Both flows are collected as state, so switching or closing a tab recomposes this
            // destination with the new id.
            val tabs = tabsViewModel.tabs.collectAsState()
            val activeId = tabsViewModel.activeDocumentId.collectAsState()
            val documentId = activeId.value
            // When the active id is null, for example after the last tab closes, the reader
            // destination renders an empty screen instead of a document.
            if (documentId != null) {
                BriderioAppContent(
                    documentId, repository, app, false, expandedState,
                    app.dictionaries.value, tabs, activeId,
                    navController
                )()
            }
        }
        composable("settings") {
            // Created inside the destination, so this view model belongs to the settings
            // back-stack entry and is cleared when that entry is popped.
            val settingsViewModel: PdfSettingsViewModel = viewModel(factory = SettingsViewModelFactory(app))
            SettingsScreen(settingsViewModel, NavActions(navController, 3))
        }
    }
}
