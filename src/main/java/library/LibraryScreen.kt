/*
 * Hosts the library inside a modal drawer, around LibraryScaffold. The view model's flows are
 * collected here, and all UI state is held in remembered MutableState values passed by reference,
 * so the scaffold, the drawer and the dialogs below read and set the same holders. Each dialog is
 * driven by one holder: setting it to a document, folder, tag or true shows the dialog, and
 * clearing it hides it. Work that must outlive the dialog, such as saving a backup, renaming tags
 * or deleting files, is launched in viewModelScope. The three activity-result launchers are
 * registered here, so their callbacks survive recomposition.
 */
package library

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.dictionary.SaveBackupToUriJob
import app.dictionary.DeleteDocumentFilesCoroutine
import app.dictionary.LibraryViewModel
import app.dictionary.ReplaceLabelsLauncher
import app.navigation.ScreenActions
import app.ui.library.ActionButtonsContent
import app.ui.library.BoldTextButtonContent
import app.ui.library.LibraryActionLambda
import app.ui.library.DangerLabelContent
import app.ui.library.DeleteFolderConfirmButton
import app.ui.library.DrawerContent
import app.ui.library.LibraryDialogParts
import app.ui.library.LibraryComposables
import app.ui.library.LibraryFooter
import app.ui.library.LibraryScaffold
import app.ui.library.ScreenLambda
import app.ui.library.FolderOrDictionaryRow
import app.ui.library.TagEditState
import app.ui.library.TitleFieldContent
import app.ui.library.FolderAction
import br.com.briderio.R
import br.com.briderio.data.dao.DocumentSummary
import br.com.briderio.data.entity.FolderEntity
import br.com.briderio.BriderioApplication
import kotlinx.coroutines.launch
import java.io.File
import ui.reader.textFieldDialogMargin
import ui.reader.textFieldDialogProperties

/**
 * The library screen: the drawer around the scaffold, with every piece of state
 * the scaffold, the grid and the dialogs share, and the import and backup launchers.
 */
@Composable
fun LibraryScreen(
    viewModel: LibraryViewModel,
    onOpenDocument: ScreenActions,
    onOpenSettings: () -> Any?
) {
    // The context feeds the launchers' handlers, backup saving and file deletion, and gives the
    // application instance below.
    val context = LocalContext.current
    // The scope is tied to this composition and is handed to the drawer and the scaffold, since
    // opening and closing the drawer are suspend calls.
    val scope = rememberCoroutineScope()
    val drawerState = rememberDrawerState(DrawerValue.Closed)

    // The view model's state
    val searchQuery = viewModel.searchFlow.collectAsState()
    // Each collectAsState recomposes the screen when its flow emits; the dialogs read .value at
    // composition time.
    val selectedFolder = viewModel.selectedFolder.collectAsState()
    val filter = viewModel.filterState.collectAsState()
    val typeFilter = viewModel.typeFlow.collectAsState()
    val sortOrder = viewModel.sortOrder.collectAsState()
    val folders = viewModel.folders.collectAsState()
    val documents = viewModel.filteredDocuments.collectAsState()
    val tags = viewModel.tags.collectAsState()

    // Top bar
    val searchActive = remember { mutableStateOf(false) }
    // These use remember, so they persist across recompositions but reset when the screen leaves
    // composition or the activity is recreated.
    val showSortMenu = remember { mutableStateOf(false) }
    val showDeleteCurrentFolder = remember { mutableStateOf(false) }
    val showOverflowMenu = remember { mutableStateOf(false) }
    // The export callback reads this file when the save dialog returns. If it is still null,
    // nothing is written.
    val pendingBackupFile = remember { mutableStateOf<File?>(null) }
    val showRestore = remember { mutableStateOf(false) }
    // FAB and its dialogs
    val fabExpanded = remember { mutableStateOf(false) }
    val showNewFolder = remember { mutableStateOf(false) }
    val showPermissionNote = remember { mutableStateOf(false) }
    val newFolderName = remember { mutableStateOf("") }
    // A non-null document here opens the same new-folder dialog as showNewFolder, as the condition
    // before that dialog checks either one.
    val newFolderForDocument = remember { mutableStateOf<DocumentSummary?>(null) }
    // Folder menu
    val folderToRename = remember { mutableStateOf<FolderEntity?>(null) }
    val folderName = remember { mutableStateOf<String?>(null) }
    val folderToDelete = remember { mutableStateOf<FolderEntity?>(null) }
    // Document menu
    val documentToRename = remember { mutableStateOf<DocumentSummary?>(null) }
    val renameText = remember { mutableStateOf("") }
    val documentToLabel = remember { mutableStateOf<DocumentSummary?>(null) }
    val labelsText = remember { mutableStateOf("") }
    val documentToMove = remember { mutableStateOf<DocumentSummary?>(null) }
    val documentToDelete = remember { mutableStateOf<DocumentSummary?>(null) }
    // Drawer: tag rename and the about dialog
    val tagToRename = remember { mutableStateOf<String?>(null) }
    // tagToRename decides whether the rename dialog shows, while tagEdit holds the old and new
    // names that the confirm button reads.
    val tagEdit = remember { mutableStateOf<TagEditState?>(null) }
    val showAbout = remember { mutableStateOf(false) }
    // Long-press drag of a card onto a folder
    val draggedId = remember { mutableStateOf<String?>(null) }
    val dropTargetId = remember { mutableStateOf<String?>(null) }
    val hoverFolderId = remember { mutableStateOf<Long?>(null) }
    val pointer = remember { mutableStateOf(Offset.Zero) }
    // These are plain maps kept by remember, not snapshot state, so writing a bounds rectangle
    // never triggers a recomposition. They map document ids and folder ids to their last known
    // rectangles.
    val documentBounds = remember { mutableMapOf<String, Rect>() }
    val folderBounds = remember { mutableMapOf<Long, Rect>() }

    // Launchers: the FAB's document picker, the backup's save dialog and the restore picker.
    val importLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.OpenDocument(),
        app.ui.library.UriPickedHandler(viewModel, context, 1)
    )
    // The user picks where the backup zip is saved. If they cancel, uri is null and nothing is
    // written.
    val exportLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.CreateDocument("application/zip")
    ) { uri: Uri? ->
        val file = pendingBackupFile.value
        if (uri != null && file != null) {
            // This is launched in viewModelScope rather than the composition scope, so the copy
            // keeps going if the screen leaves composition mid-save.
            viewModel.viewModelScope.launch { SaveBackupToUriJob(context, uri, file) }
        }
    }
    val restoreLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent(),
        app.ui.library.UriPickedHandler(viewModel, context, 0)
    )
    // This is read once and remembered, so later recompositions reuse the same session object.
    val driveManager = remember { (context.applicationContext as BriderioApplication).driveSession.value }

    ModalNavigationDrawer(
        drawerState = drawerState,
        drawerContent = {
            DrawerContent(
                filter, viewModel, scope, drawerState, tags, tagToRename, tagEdit,
                { onOpenSettings() }, showAbout
            )()
        }
    ) {
        // The scaffold receives the state holders themselves rather than their values. A menu
        // inside it can therefore set, for example, documentToMove, and the matching dialog below
        // appears on the next composition.
        LibraryScaffold(
            searchVisible = searchActive,
            searchQuery = searchQuery,
            viewModel = viewModel,
            selectedFolder = selectedFolder,
            selectedFolderName = filter,
            coroutineScope = scope,
            drawerState = drawerState,
            showSortMenu = showSortMenu,
            sortOrder = sortOrder,
            showDeleteFolderDialog = showDeleteCurrentFolder,
            showOverflowMenu = showOverflowMenu,
            context = context,
            topBarLauncher = exportLauncher,
            pendingBackupFile = pendingBackupFile,
            showRestoreDialog = showRestore,
            isFabExpanded = fabExpanded,
            fabLauncher = importLauncher,
            showNewFolderDialog = showNewFolder,
            showPermissionNote = showPermissionNote,
            driveManager = driveManager,
            selectedFilter = typeFilter,
            folders = folders,
            selectedItems = documents,
            onOpenDocument = onOpenDocument,
            hoverFolderId = hoverFolderId,
            folderToRename = folderToRename,
            folderName = folderName,
            folderToDelete = folderToDelete,
            folderBounds = folderBounds,
            draggedId = draggedId,
            dropTargetId = dropTargetId,
            documentToRename = documentToRename,
            renameText = renameText,
            documentToMove = documentToMove,
            documentToDelete = documentToDelete,
            documentBounds = documentBounds,
            pointer = pointer,
            documentToLabel = documentToLabel,
            labelsText = labelsText,
            newFolderForDocument = newFolderForDocument
        )
    }

    // New folder (FAB, or "Criar pasta" in a document's menu, which then moves the document in).
    if (showNewFolder.value || newFolderForDocument.value != null) {
        // Dismissing clears both triggers; clearing only one would keep the dialog up through the
        // other.
        AlertDialog(
            onDismissRequest = { showNewFolder.value = false; newFolderForDocument.value = null },
            modifier = textFieldDialogMargin,
            properties = textFieldDialogProperties,
            title = { LibraryDialogParts(newFolderForDocument, 16)() },
            text = {
                OutlinedTextField(
                    value = newFolderName.value,
                    onValueChange = { newFolderName.value = it },
                    singleLine = true
                )
            },
            confirmButton = {
                TextButton(onClick = FolderAction(viewModel, newFolderName, showNewFolder, newFolderForDocument)) {
                    app.ui.library.BlackTextLambda()
                }
            },
            dismissButton = {
                TextButton(onClick = { showNewFolder.value = false; newFolderForDocument.value = null }) {
                    BoldTextButtonContent()
                }
            }
        )
    }

    // Rename a folder
    if (folderToRename.value != null) {
        AlertDialog(
            onDismissRequest = { folderToRename.value = null },
            modifier = textFieldDialogMargin,
            properties = textFieldDialogProperties,
            title = { Text(stringResource(R.string.loc_rename)) },
            text = { LibraryDialogParts(folderName, 11)() },
            confirmButton = { app.ui.library.LibraryScreenLambda(viewModel, context, folderToRename, folderName, folderToRename)() },
            dismissButton = { LibraryDialogParts(folderToRename, 10)() }
        )
    }

    // Rename a tag in every document
    if (tagToRename.value != null) {
        // The field edits a copy of tagEdit; while tagEdit is null the field shows "" and typing
        // changes nothing.
        AlertDialog(
            onDismissRequest = { tagToRename.value = null },
            modifier = textFieldDialogMargin,
            properties = textFieldDialogProperties,
            title = { Text(stringResource(R.string.loc_rename)) },
            text = {
                OutlinedTextField(
                    value = tagEdit.value?.newName ?: "",
                    onValueChange = { tagEdit.value = tagEdit.value?.copy(newName = it) },
                    singleLine = true
                )
            },
            confirmButton = {
                TextButton(onClick = {
                    val edit = tagEdit.value
                    if (edit != null && edit.newName.isNotBlank()) {
                        // The new name is trimmed, so "  Tese " becomes "Tese". A blank name skips
                        // the rename, but the dialog still closes, because both holders are
                        // cleared after the if.
                        viewModel.viewModelScope.launch { ReplaceLabelsLauncher(viewModel, edit.oldName, edit.newName.trim()) }
                    }
                    tagToRename.value = null
                    tagEdit.value = null
                }, content = LibraryComposables.confirmText)
            },
            dismissButton = { LibraryDialogParts(tagToRename, 12)() }
        )
    }

    // Edit a document's title
    val renaming = documentToRename.value
    // Reading .value once into a local gives the lambdas below a stable, non-null document even if
    // the holder changes before they run.
    if (renaming != null) {
        // The helpers take MutableState<Any?>, so typed holders are cast unchecked. They must only
        // write a String to the text holder, or null or a DocumentSummary to the document holder.
        @Suppress("UNCHECKED_CAST")
        AlertDialog(
            onDismissRequest = { documentToRename.value = null },
            modifier = textFieldDialogMargin,
            properties = textFieldDialogProperties,
            text = { TitleFieldContent(renameText as MutableState<Any?>) },
            confirmButton = {
                ActionButtonsContent(viewModel, renaming, renameText as MutableState<Any?>, documentToRename as MutableState<Any?>, 1)
            },
            dismissButton = { LibraryDialogParts(documentToRename, 0)() }
        )
    }

    // Edit a document's labels (comma separated)
    val labeling = documentToLabel.value
    if (labeling != null) {
        @Suppress("UNCHECKED_CAST")
        AlertDialog(
            onDismissRequest = { documentToLabel.value = null },
            modifier = textFieldDialogMargin,
            properties = textFieldDialogProperties,
            text = { LibraryDialogParts(labelsText, 13)() },
            confirmButton = {
                ActionButtonsContent(viewModel, labeling, labelsText as MutableState<Any?>, documentToLabel as MutableState<Any?>, 0)
            },
            dismissButton = { LibraryDialogParts(documentToLabel, 2)() }
        )
    }

    // Move a document: the folder list, plus "no folder" when it is in one.
    val moving = documentToMove.value
    // The list is capped at 360dp and scrolls inside the dialog, so a long folder list cannot push
    // the button off screen.
    if (moving != null) {
        AlertDialog(
            onDismissRequest = { documentToMove.value = null },
            title = { Text(stringResource(R.string.move_to_ellipsis)) },
            text = {
                LazyColumn(modifier = Modifier.heightIn(max = 360.dp)) {
                    // Rows are keyed by folder id, so a row keeps its identity when folders are
                    // added or renamed while the dialog is open.
                    items(folders.value, key = { it.id }) { folder ->
                        FolderOrDictionaryRow(
                            0, folder, false,
                            LibraryActionLambda(6, viewModel, folder),
                            { documentToMove.value = null },
                            FolderAction(viewModel, moving, folder.id, documentToMove),
                            { _: Any? -> }
                        )
                    }
                }
            },
            confirmButton = { LibraryDialogParts(documentToMove, 3)() }
        )
    }

    // Delete a document for good (from the trash)
    val deleting = documentToDelete.value
    // The dialog is titled with the title, or the file name when the title is blank. For example,
    // a document with title "" and file "artigo.pdf" shows "artigo.pdf".
    if (deleting != null) {
        AlertDialog(
            onDismissRequest = { documentToDelete.value = null },
            title = { Text(deleting.title.ifBlank { deleting.fileName }) },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.viewModelScope.launch { DeleteDocumentFilesCoroutine(viewModel, deleting.id, context)() }
                    documentToDelete.value = null
                }, content = DangerLabelContent.instance)
            },
            dismissButton = { LibraryDialogParts(documentToDelete, 6)() }
        )
    }

    // Delete a folder from its menu
    val deletingFolder = folderToDelete.value
    // The confirm button gets folderToDelete itself, so it can clear the holder and close this
    // dialog.
    if (deletingFolder != null) {
        AlertDialog(
            onDismissRequest = { folderToDelete.value = null },
            title = { Text(deletingFolder.name) },
            confirmButton = { DeleteFolderConfirmButton(viewModel, deletingFolder, folderToDelete) },
            dismissButton = { TextButton(onClick = { folderToDelete.value = null }) { BoldTextButtonContent() } }
        )
    }

    // Restore a backup zip
    if (showRestore.value) {
        // The restore picker is launched only from this dialog's confirm button, never directly
        // from the menu.
        AlertDialog(
            onDismissRequest = { showRestore.value = false },
            text = { Text(stringResource(R.string.library_restore_question)) },
            confirmButton = { ScreenLambda(1, restoreLauncher, showRestore)() },
            dismissButton = { LibraryDialogParts(showRestore, 4)() }
        )
    }

    // Delete the open folder from the top bar
    if (showDeleteCurrentFolder.value) {
        // This removes the folder currently open in the top bar; the title falls back to "" when
        // no folder is selected.
        AlertDialog(
            onDismissRequest = { showDeleteCurrentFolder.value = false },
            title = { Text(selectedFolder.value?.name ?: "") },
            confirmButton = { ScreenLambda(2, viewModel, showDeleteCurrentFolder)() },
            dismissButton = { LibraryDialogParts(showDeleteCurrentFolder, 5)() }
        )
    }

    // About
    if (showAbout.value) {
        // LibraryFooter is built with the context, and the only button closes the dialog through
        // showAbout.
        AlertDialog(
            onDismissRequest = { showAbout.value = false },
            text = { LibraryFooter(context)() },
            confirmButton = { LibraryDialogParts(showAbout, 7)() }
        )
    }

    // Storage permission note (below Android 10 only)
    if (showPermissionNote.value) {
        // This note has a single button, which clears showPermissionNote.
        AlertDialog(
            onDismissRequest = { showPermissionNote.value = false },
            text = { Text(stringResource(R.string.library_storage_permission)) },
            confirmButton = { LibraryDialogParts(showPermissionNote, 9)() }
        )
    }
}
