/*
 * Builds the library screen as a Material 3 Scaffold with a search/menu top bar, an expandable
 * floating action button and a body of filter chips above one of three views. The caller hoists
 * every piece of state, and this code reads some values and hands the MutableState holders down so
 * child composables can change them. The selected filter and folder choose the body: the Drive
 * tab, a status message when nothing is listed, or a lazy grid of folders and documents. Folder
 * and document bounds maps, the pointer offset and the drag ids reach the grid unchanged.
 */
package app.ui.library

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.DrawerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import br.com.briderio.R
import br.com.briderio.data.entity.FolderEntity
import app.dictionary.LibraryViewModel
import drive.DriveSession as DriveManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import app.navigation.ScreenActions
import br.com.briderio.data.dao.DocumentSummary
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * Takes only hoisted state and launchers and keeps none of its own, apart from the remembered
 * interaction source below. The top bar, FAB and grid get the same holders, so a write in one
 * shows up in the others on the next recomposition.
 */
@Composable
internal fun LibraryScaffold(
    searchVisible: MutableState<Boolean>,
    searchQuery: State<String>,
    viewModel: LibraryViewModel,
    selectedFolder: State<br.com.briderio.data.entity.FolderEntity?>,
    selectedFolderName: State<String>,
    coroutineScope: CoroutineScope,
    drawerState: DrawerState,
    showSortMenu: MutableState<Boolean>,
    sortOrder: State<String>,
    showDeleteFolderDialog: MutableState<Boolean>,
    showOverflowMenu: MutableState<Boolean>,
    context: Context,
    topBarLauncher: ManagedActivityResultLauncher<String, Uri?>,
    pendingBackupFile: MutableState<File?>,
    showRestoreDialog: MutableState<Boolean>,
    isFabExpanded: MutableState<Boolean>,
    fabLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>,
    showNewFolderDialog: MutableState<Boolean>,
    showPermissionNote: MutableState<Boolean>,
    driveManager: DriveManager,
    selectedFilter: State<String>,
    folders: State<List<br.com.briderio.data.entity.FolderEntity>>,
    selectedItems: State<List<DocumentSummary>>,
    onOpenDocument: ScreenActions,
    hoverFolderId: MutableState<Long?>,
    folderToRename: MutableState<FolderEntity?>,
    folderName: MutableState<String?>,
    folderToDelete: MutableState<FolderEntity?>,
    folderBounds: MutableMap<Long, Rect>,
    draggedId: MutableState<String?>,
    dropTargetId: MutableState<String?>,
    documentToRename: MutableState<DocumentSummary?>,
    renameText: MutableState<String>,
    documentToMove: MutableState<DocumentSummary?>,
    documentToDelete: MutableState<DocumentSummary?>,
    documentBounds: MutableMap<String, Rect>,
    pointer: MutableState<Offset>,
    documentToLabel: MutableState<DocumentSummary?>,
    labelsText: MutableState<String>,
    newFolderForDocument: MutableState<DocumentSummary?>
) {
    // The FAB slot calls LibraryFab(...) and then invokes its result at once, because LibraryFab
    // returns a composable lambda rather than emitting UI itself.
    Scaffold(
        containerColor = MaterialTheme.colorScheme.background,
        topBar = {
            LibraryScreenContent(
                searchVisible = searchVisible,
                searchQuery = searchQuery,
                viewModel = viewModel,
                selectedFolder = selectedFolder,
                selectedFolderName = selectedFolderName,
                coroutineScope = coroutineScope,
                drawerState = drawerState,
                showSortMenu = showSortMenu,
                sortOrder = sortOrder,
                showDeleteFolderDialog = showDeleteFolderDialog,
                showOverflowMenu = showOverflowMenu,
                context = context,
                exportBackupLauncher = topBarLauncher,
                pendingBackupFile = pendingBackupFile,
                showRestoreDialog = showRestoreDialog
            )
        },
        floatingActionButton = {
            LibraryFab(
                context = context,
                isFabExpanded = isFabExpanded,
                showNewFolderDialog = showNewFolderDialog,
                showPermissionNote = showPermissionNote,
                pickFileLauncher = fabLauncher
            )()
        },
        content = { padding: PaddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .padding(horizontal = 16.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // Tapping bare background toggles isFabExpanded, while taps consumed by child
                        // clickables never reach here. indication = null suppresses the ripple,
                        // and the remembered interaction source survives recomposition.
                        isFabExpanded.value = !isFabExpanded.value
                    },
                verticalArrangement = Arrangement.Top
            ) {
                // The first value of each pair is the key that is compared against selectedFilter
                // (for example "Drive" below), and the second is the localized label shown on the
                // chip. Reordering the list changes only the chip order.
                val filters = listOf(
                    Pair("Tudo", stringResource(R.string.filter_all)),
                    Pair("PDF", stringResource(R.string.filter_pdf)),
                    Pair("Nota", stringResource(R.string.filter_note)),
                    Pair("Pasta", stringResource(R.string.filter_folder)),
                    Pair("Drive", stringResource(R.string.filter_drive))
                )

                LazyRow(
                    contentPadding = PaddingValues(horizontal = 2.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Each chip gets the shared selectedFilter state and the view model, so the
                    // chip itself both shows the current selection and applies a new one.
                    items(filters) { filter: Pair<String, String> ->
                        FilterChip(
                            filter = filter,
                            selectedFilter = selectedFilter,
                            viewModel = viewModel
                        )
                    }
                }

                Spacer(modifier = Modifier.height(16.dp))

                // Each State is read once into a local, so every check below in this composition
                // uses the same values, and a change to any of them recomposes this body.
                val selectedFolderValue = selectedFolder.value
                val selectedFilterValue = selectedFilter.value
                val selectedFolderNameValue = selectedFolderName.value

                // True only at the root view: no folder selected, the folder name is "Tudo", and
                // the filter is "Tudo" or "Pasta". For example, folder null, name "Tudo" and
                // filter "PDF" gives false, so folders are hidden and only PDF items are listed.
                val isAllSelected =
                    selectedFolderValue == null && selectedFolderNameValue == "Tudo" && (
                            selectedFilterValue == "Tudo" || selectedFilterValue == "Pasta")

                // The Drive filter is checked first, so the Drive tab is shown even when
                // selectedItems is empty.
                if (selectedFilterValue == "Drive") {
                    driveTabContent(
                        viewModel = viewModel,
                        context = context,
                        driveManager = driveManager,
                        onOpenDocument = onOpenDocument
                    )
                } else if (selectedItems.value.isEmpty() && (!isAllSelected || folders.value.isEmpty())) {
                    // Reached when there are no items and no folders to show. With filter "Nota",
                    // no items and folders present, isAllSelected is false and this message
                    // appears. With filter "Tudo" at the root, no items and two folders, the grid
                    // is used instead and shows only the folders.
                    statusMessage(
                        selectedFolderName = selectedFolderNameValue,
                        selectedFilter = selectedFilterValue
                    )
                } else {
                    // Adaptive columns are at least 140dp wide. A 328dp-wide body with 20dp
                    // spacing gives (328 + 20) / (140 + 20) = 2 columns. The 120dp bottom padding
                    // adds scrollable space below the last row, where the floating action button
                    // sits.
                    LazyVerticalGrid(
                        columns = GridCells.Adaptive(140.dp),
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(bottom = 120.dp, top = 8.dp),
                        verticalArrangement = Arrangement.spacedBy(32.dp),
                        horizontalArrangement = Arrangement.spacedBy(20.dp)
                    ) {
                        // LibraryGridContent returns a LazyGridScope extension function that is
                        // invoked with this grid's scope to add its items. showFolders follows
                        // isAllSelected, so folders appear only at the root view.
                        LibraryGridContent(
                            showFolders = isAllSelected,
                            folders = folders,
                            hoverFolderId = hoverFolderId,
                            viewModel = viewModel,
                            folderToRename = folderToRename,
                            folderName = folderName,
                            folderToDelete = folderToDelete,
                            folderBounds = folderBounds,
                            filter = selectedFilter,
                            currentFilter = selectedFolderName,
                            books = selectedItems,
                            context = context,
                            onOpenDocument = onOpenDocument,
                            draggedId = draggedId,
                            dropTargetId = dropTargetId,
                            selectedFolder = selectedFolder,
                            documentToRename = documentToRename,
                            renameText = renameText,
                            documentToMove = documentToMove,
                            documentToDelete = documentToDelete,
                            documentBounds = documentBounds,
                            pointer = pointer,
                            documentToLabel = documentToLabel,
                            labelsText = labelsText,
                            newFolderForDocument = newFolderForDocument
                        ).invoke(this)

                    }
                }

            }
        }
    )
}
