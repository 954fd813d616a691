/*
 * Packs many unrelated library and reader actions into one no-argument function object. The
 * constructor stores an action number plus two untyped slots, and invoke casts those slots to
 * whatever that action needs. Callers must pair each kind with matching target and argument types,
 * because a mismatch fails with ClassCastException only when the action runs. State objects are
 * read at invoke time rather than at construction, so each action sees their latest values. Kind
 * 20 wraps another LibraryActionLambda, which lets actions chain.
 */
package app.ui.library

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.content.FileProvider
import androidx.lifecycle.viewModelScope
import app.dictionary.DownloadFailed
import app.dictionary.DictionaryDownloadTask
import app.dictionary.ReaderViewModel
import app.dictionary.DownloadingState
import app.dictionary.PdfSettingsViewModel
import app.dictionary.LibraryViewModel
import app.ui.settings.SettingsToggleHandler
import br.com.briderio.R
import br.com.briderio.data.dao.DocumentSummary
import br.com.briderio.data.entity.AnnotationEntity
import br.com.briderio.data.entity.FolderEntity
import br.com.briderio.data.entity.HighlightEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.reader.AnnotationTool
import ui.reader.ReaderViewModelCallback
import app.drive.FolderItem
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavigatorState
import java.io.File

/** Actions of the library and reader screens in one class; [kind] picks the action. */
class LibraryActionLambda(
    private val kind: Int,
    private val target: Any?,
    private val argument: Any?,
) : () -> Unit {

    /** kind 23: pushes [backStackEntry] onto [navController]; [unused] is not read. */
    constructor(navController: NavigatorState, backStackEntry: NavBackStackEntry, unused: Boolean) : this(
        23,
        navController,
        backStackEntry,
    )

    /**
     * Dispatches on kind; any kind without its own branch, 25 and up or negative, falls through to
     * listener removal.
     */
    override fun invoke() {
        when (kind) {
            // Kinds 0 to 2 behave identically: they hide the menu flag held in argument, then run
            // the callback in target.
            0 -> {
                (argument as MutableState<Boolean>).value = false
                (target as ActionCallback).invoke()
            }
            1 -> {
                (argument as MutableState<Boolean>).value = false
                (target as ActionCallback).invoke()
            }
            2 -> {
                (argument as MutableState<Boolean>).value = false
                (target as ActionCallback).invoke()
            }
            // Moves one level up in the drive folder path and resyncs, so a path of [A, B] becomes
            // [A]; an empty path is left as it is and no sync runs.
            3 -> {
                val vm = target as LibraryViewModel
                val context = argument as Context
                val currentTabs = vm.driveFolderPath
                if (currentTabs.value.isNotEmpty()) {
                    // A new list is assigned back instead of editing the current value, so the
                    // state holder registers a changed value.
                    val remaining = currentTabs.value.toMutableList()
                    remaining.removeAt(remaining.lastIndex)
                    currentTabs.value = remaining
                    vm.syncDocuments(context)
                }
            }
            4 -> {
                // DrawerState.open is a suspend function, so it is launched in the given scope
                // rather than called directly.
                val drawerState = argument as DrawerState
                (target as CoroutineScope).launch { drawerState.open() }
            }
            5 -> {
                val viewModel = target as LibraryViewModel
                val typeFilter = argument as String
                viewModel.typeFlow.value = typeFilter
            }
            6 -> {
                val viewModel = target as LibraryViewModel
                val folder = argument as FolderEntity
                viewModel.selectedFolder.value = folder
            }
            // Kinds 7 to 9 store the target value into the MutableState passed as argument.
            7 -> {
                val folderState = argument as MutableState<FolderEntity?>
                folderState.value = target as FolderEntity
            }
            8 -> {
                val documentState = argument as MutableState<DocumentSummary?>
                documentState.value = target as DocumentSummary
            }
            9 -> {
                val tagState = argument as MutableState<String?>
                tagState.value = target as String
            }
            10 -> {
                val annotation = argument as AnnotationEntity
                (target as ReaderViewModelCallback).invoke(annotation.id)
            }
            11 -> {
                val editedNoteText = argument as MutableState<String>
                // Blank or whitespace-only text is dropped, so the callback never receives an
                // empty note.
                if (editedNoteText.value.isNotBlank()) {
                    (target as (String) -> Unit).invoke(editedNoteText.value)
                }
            }
            12 -> {
                val highlight = argument as HighlightEntity
                (target as (Long?) -> Unit).invoke(highlight.id)
            }
            13 -> {
                val highlight = argument as HighlightEntity
                (target as ReaderViewModelCallback).invoke(highlight.id)
            }
            14 -> {
                val annotation = argument as AnnotationEntity
                (target as (AnnotationEntity) -> Unit).invoke(annotation)
            }
            15 -> {
                val context = target as Context
                val pdfFile = argument as State<File?>
                // The file state must hold a file when this runs, since the !! throws on null;
                // FileProvider turns the file into a content URI under the package's provider
                // authority.
                val uri = FileProvider.getUriForFile(
                    context,
                    "${context.packageName}.provider",
                    pdfFile.value!!
                )
                val send = Intent(Intent.ACTION_SEND).apply {
                    type = "application/pdf"
                    putExtra(Intent.EXTRA_STREAM, uri)
                    // This lets the receiving app read the URI without any file access of its own.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                // The chooser always appears, titled with the share string, instead of going
                // straight to a default app.
                context.startActivity(
                    Intent.createChooser(
                        send,
                        context.getString(R.string.loc_share_pdf)
                    )
                )
            }
            16 -> {
                val dialogState = argument as MutableState<Any?>
                // The dialog state is cleared before the view model reset.
                dialogState.value = null
                (target as ReaderViewModel).reset()
            }
            17 -> {
                val downloadState = argument as DownloadFailed
                val language = downloadState.language
                val word = downloadState.word
                val dictionaryViewModel = target as ReaderViewModel
                // Progress is set to 0 before the task starts, so the UI shows downloading at
                // once; the task runs on IO in viewModelScope, so it is cancelled when the view
                // model is cleared.
                dictionaryViewModel.messageSink.value = DownloadingState(0)
                dictionaryViewModel.viewModelScope.launch(Dispatchers.IO) {
                    DictionaryDownloadTask(dictionaryViewModel, language, word).run()
                }
            }
            18 -> {
                // floatValue is read at click time, so the callback gets the current stroke width.
                val strokeWidth = argument as MutableFloatState
                (target as (Float) -> Unit).invoke(strokeWidth.floatValue)
            }
            19 -> {
                (target as ReaderViewModelCallback).invoke(argument as AnnotationTool)
            }
            20 -> {
                // Closes the menu, then runs the nested action held in target.
                val menu = argument as MutableState<Boolean>
                menu.value = false
                (target as LibraryActionLambda).invoke()
            }
            21 -> {
                val folderItem = argument as FolderItem
                (target as SettingsToggleHandler).invoke(folderItem)
            }
            22 -> {
                if (target as Activity? != null) {
                    argument as PdfSettingsViewModel
                    argument.driveSession
                }
            }
            23 -> {
                // Kinds 23 and 24 drive a navigator state directly: push adds the entry on top,
                // while pop removes that entry and every entry above it, with saveState false so
                // their state is discarded.
                val backStackEntry = argument as NavBackStackEntry
                (target as NavigatorState).push(backStackEntry)
            }
            24 -> {
                (target as NavigatorState).pop(
                    argument as NavBackStackEntry, false
                )
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val listeners = target as MutableCollection<Any?>
                // Removal happens under the collection's lock, so other holders of that lock
                // cannot act in between; an unknown listener removes nothing.
                synchronized(listeners) {
                    listeners.remove(argument)
                }
            }
        }
    }
}
