/*
 * Builds two Compose top app bars: the library bar and the reader bar. LibraryScreenContent passes
 * its hoisted state to helper composables that each return a composable lambda, and calls each
 * lambda in place for the title, the navigation icon and the actions. ReaderScreenTopBar shows or
 * hides ReaderTopBarContent with an animation driven by controlsHidden. The reader menu only sets
 * caller-owned MutableState flags to true, so the caller must watch those flags to open the
 * matching panels and reset them when they close.
 */
package app.ui.library

import android.content.Context
import android.content.SharedPreferences
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import app.dictionary.LibraryViewModel
import br.com.briderio.data.entity.FolderEntity
import java.io.File

/**
 * None of this state is created here; each State and MutableState comes from the caller and is
 * handed on unchanged, so any writes the helpers make (for example to searchVisible or
 * showSortMenu) update the caller's state and cause it to recompose.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LibraryScreenContent(
    searchVisible: MutableState<Boolean>,
    searchQuery: State<String>,
    viewModel: LibraryViewModel,
    selectedFolder: State<FolderEntity?>,
    selectedFolderName: State<String>,
    coroutineScope: CoroutineScope,
    drawerState: DrawerState,
    showSortMenu: MutableState<Boolean>,
    sortOrder: State<String>,
    showDeleteFolderDialog: MutableState<Boolean>,
    showOverflowMenu: MutableState<Boolean>,
    context: Context,
    exportBackupLauncher: ActivityResultLauncher<String>,
    pendingBackupFile: MutableState<File?>,
    showRestoreDialog: MutableState<Boolean>,
) {
    // Each helper returns a lambda rather than emitting UI directly: the trailing () runs it
    // inside the slot, and invoke(this) passes the actions slot's RowScope as the receiver that
    // LibraryTopAppBarActions' lambda expects.
    TopAppBar(
        title = {
            LibrarySearchOrTitle(
                searchActive = searchVisible,
                searchText = searchQuery,
                viewModel = viewModel,
                selectedFolder = selectedFolder,
                filterLabel = selectedFolderName
            )()
        },

        navigationIcon = {
            LibraryScreenLambda(
                searchVisible,
                viewModel,
                selectedFolder,
                coroutineScope,
                drawerState,
                0
            )()
        },

        actions = {
            LibraryTopAppBarActions(
                viewModel = viewModel,
                searchActive = searchVisible,
                sortMenuExpanded = showSortMenu,
                sortOrder = sortOrder,
                selectedFolder = selectedFolder,
                showDeleteFolderDialog = showDeleteFolderDialog,
                overflowMenuExpanded = showOverflowMenu,
                context = context,
                scope = coroutineScope,
                exportBackupLauncher = exportBackupLauncher,
                pendingBackupFile = pendingBackupFile,
                showRestoreDialog = showRestoreDialog
            ).invoke(this)
        },

        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.background
        )
    )
}

/**
 * Barra superior do leitor: visível enquanto os controles não estão ocultos,
 * entrando e saindo com deslize horizontal e fade.
 */
@Composable
fun ReaderScreenTopBar(
    controller: app.dictionary.ReaderViewModel,
    context: Context,
    preferences: SharedPreferences,
    controlsHidden: MutableState<Boolean>,
    menuExpanded: MutableState<Boolean>,
    showSettings: MutableState<Boolean>,
    showTableOfContents: MutableState<Boolean>,
    showBookmarks: MutableState<Boolean>,
    showSearch: MutableState<Boolean>,
    showNotes: MutableState<Boolean>,
    showHighlights: MutableState<Boolean>,
    showGoTo: MutableState<Boolean>,
    currentPage: State<Int>,
    pageCount: State<Int>,
    documentTitle: String,
) {
    // Reading controlsHidden.value here means that setting the flag anywhere, including inside the
    // bar itself, starts the enter or exit animation on the next recomposition; both animations
    // combine the library's default horizontal slide with a fade.
    AnimatedVisibility(
        visible = !controlsHidden.value,
        enter = slideInHorizontally() + fadeIn(),
        exit = slideOutHorizontally() + fadeOut()
    ) {
        // The same state objects are passed straight through, so menu clicks inside the content
        // change the flags that the caller and this wrapper observe.
        ReaderTopBarContent(
            controller = controller,
            context = context,
            preferences = preferences,
            controlsHidden = controlsHidden,
            menuExpanded = menuExpanded,
            showSettings = showSettings,
            showTableOfContents = showTableOfContents,
            showBookmarks = showBookmarks,
            showSearch = showSearch,
            showNotes = showNotes,
            showHighlights = showHighlights,
            showGoTo = showGoTo,
            currentPage = currentPage,
            pageCount = pageCount,
            documentTitle = documentTitle
        )
    }
}

/**
 * The reader's top bar: the title with the page position, and a menu that opens each panel.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReaderTopBarContent(
    controller: app.dictionary.ReaderViewModel,
    context: Context,
    preferences: SharedPreferences,
    controlsHidden: MutableState<Boolean>,
    menuExpanded: MutableState<Boolean>,
    showSettings: MutableState<Boolean>,
    showTableOfContents: MutableState<Boolean>,
    showBookmarks: MutableState<Boolean>,
    showSearch: MutableState<Boolean>,
    showNotes: MutableState<Boolean>,
    showHighlights: MutableState<Boolean>,
    showGoTo: MutableState<Boolean>,
    currentPage: State<Int>,
    pageCount: State<Int>,
    documentTitle: String,
) {
    // The bar sets no navigationIcon, so it has only the title column and a single menu button;
    // the container colour matches the library bar's background colour.
    TopAppBar(
        title = {
            androidx.compose.foundation.layout.Column {
                // The title is limited to one line, so a long title does not push the page counter
                // below it.
                androidx.compose.material3.Text(documentTitle, maxLines = 1)
                // The page is shown one-based: a currentPage of 0 with a pageCount of 12 displays
                // "1 / 12", and the counter updates whenever either State changes.
                androidx.compose.material3.Text("${currentPage.value + 1} / ${pageCount.value}", style = MaterialTheme.typography.labelSmall)
            }
        },
        actions = {
            androidx.compose.material3.IconButton(onClick = { menuExpanded.value = true }, content = LibraryComposables.menuButtonIcon)
            androidx.compose.material3.DropdownMenu(expanded = menuExpanded.value, onDismissRequest = { menuExpanded.value = false }) {
                // Each pair links a panel flag to its menu label, and the list order is the menu
                // order. A click first closes the menu and then sets the flag to true. Nothing
                // here sets a flag back to false or clears the other flags, so choosing a second
                // item while a panel is open leaves both flags true.
                listOf(
                    showSearch to "Buscar", showTableOfContents to "Sumário", showBookmarks to "Marcadores",
                    showHighlights to "Fichamentos", showNotes to "Notas", showGoTo to "Ir para página", showSettings to "Configurações"
                ).forEach { (flag, label) ->
                    androidx.compose.material3.DropdownMenuItem(
                        text = { androidx.compose.material3.Text(label) },
                        onClick = { menuExpanded.value = false; flag.value = true }
                    )
                }
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.background)
    )
}
