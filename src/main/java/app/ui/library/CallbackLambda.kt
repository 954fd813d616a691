/*
 * Runs the one-argument callbacks used by the library, reader, settings and navigation screens,
 * all in a single function class. The integer variant picks the branch, and first and second are
 * values captured when the object is built. Each branch casts the argument and both captured
 * values to the types it expects, then writes state, launches a coroutine, configures navigation
 * or cancels work. Most branches return Unit. Variants 14 and 15 return an object that is disposed
 * later.
 */
package app.ui.library

import android.os.CancellationSignal
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder
import app.dictionary.FolderPickerState
import app.dictionary.PdfSettingsViewModel
import app.dictionary.LibraryViewModel
import app.dictionary.ReaderViewModel
import app.dictionary.UpdateHighlightNoteCoroutine
import app.dictionary.SetStatusJob
import app.navigation.DriveFolderRow
import app.ui.settings.SettingsToggleHandler
import br.com.briderio.data.dao.DocumentSummary
import br.com.briderio.data.entity.FolderEntity
import br.com.briderio.data.entity.HighlightEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ui.reader.AnnotationTool
import ui.reader.ReaderViewModelCallback
import ui.reader.StateDisposable

// Single-argument callbacks; [variant] selects the behaviour.
internal class CallbackLambda(
    private val variant: Int,
    private val first: Any,
    private val second: Any
) : (Any?) -> Any? {
    /**
     * The casts are unchecked. Wrong types throw ClassCastException when invoked, not when the
     * object is built.
     */
    override fun invoke(p: Any?): Any? {
        when {
            // Variants 0 and 1 store the bounds reported for an item under its id. A later report
            // for the same id replaces the earlier Rect.
            variant == 0 -> {(first as MutableMap<Long, Rect>)[(second as FolderEntity).id] = p as Rect}

            variant == 1 -> {(first as MutableMap<String, Rect>)[(second as DocumentSummary).id] = p as Rect}

            // The id and status are read before launching, so the coroutine holds plain values.
            // The work is tied to the view model scope and is cancelled when that scope ends.
            variant == 2 -> {
                val status = p as String
                val id = (second as DocumentSummary).id
                val viewModel = first as LibraryViewModel
                viewModel.viewModelScope.launch { SetStatusJob(viewModel, id, status) }
            }

            // Writing into a SnapshotStateMap makes composables that read this entry recompose.
            variant == 3 -> {(first as SnapshotStateMap<Long, String>)[(second as HighlightEntity).id] = p as String}

            variant == 4 -> {
                p as Offset
                // Nothing runs while any annotation tool other than NONE is active.
                if (first as AnnotationTool == AnnotationTool.NONE) {
                    (second as () -> Unit).invoke()
                }
            }

            variant == 5 -> {
                val query = p as String
                // A blank query such as "" or "  " is ignored: neither the callback runs nor is
                // the state cleared.
                if (!query.isBlank()) {
                    (first as (String) -> Unit).invoke(query)
                    (second as MutableState<String?>).value = null
                }
            }

            variant == 6 -> {
                // The same color goes to the view model and to the local int state, so the two
                // stay equal.
                val newColor = p as Int
                (first as ReaderViewModel).annotationColor.value = newColor
                (second as MutableIntState).intValue = newColor
            }
            variant == 7 -> {
                val text = p as String
                val id = (second as HighlightEntity).id
                val vm = first as ReaderViewModel
                // The work runs on the IO dispatcher within the view model's scope.
                vm.viewModelScope.launch(Dispatchers.IO) { UpdateHighlightNoteCoroutine(vm, id, text)() }
            }
            variant == 8 -> {
                // Variants 8 to 10 apply the value first, then set the boolean state to false.
                val page = p as Int
                (first as MutableIntState).intValue = page
                (second as MutableState<Boolean>).value = false
            }
            variant == 9 -> {
                val scale = p as Int
                (first as ReaderViewModelCallback).invoke(scale)
                (second as MutableState<Boolean>).value = false
            }
            variant == 10 -> {
                val offset = p as Float
                (first as ReaderViewModelCallback).invoke(offset)
                (second as MutableState<Boolean>).value = false
            }
            // This adds one lazy item per folder. ItemKeyFunction variants 8 and 9 supply each
            // item's key and content type, and each row is drawn by DriveFolderRow.
            variant == 11 -> {
                val folders = (first as FolderPickerState).folders
                val onFolderClick = second as SettingsToggleHandler
                (p as LazyListScope).items(
                    count = folders.size,
                    key = ItemKeyFunction(folders, 8),
                    contentType = ItemKeyFunction(folders, 9),
                ) { index -> DriveFolderRow(1, folders, onFolderClick)(this, index) }
            }

            variant == 12 -> {
                val status = p as Int
                // This edits a copy and then assigns a new map, so the state holder sees a changed
                // value. For example, with {"a"=1}, key "b" and p=5, the state becomes {"a"=1,
                // "b"=5}.
                val statusMap = (first as PdfSettingsViewModel).dictionaryProgressState.value.toMutableMap()
                statusMap[second as String] = status
                (first as PdfSettingsViewModel).dictionaryProgressState.value = statusMap
            }
            variant == 13 -> {
                val navOptions = p as NavOptionsBuilder
                // Zero enter and exit animation ids mean the switch has no transition.
                navOptions.anim {
                    enter = 0
                    exit = 0
                }
                val popUpTo = first as NavDestination
                val navController = second as NavController
                // Pop to the start destination unless the target graph already contains the current destination.
                if (popUpTo is NavGraph &&
                    popUpTo.hierarchy.none { it == navController.currentDestination?.parent }
                ) {
                    // Everything above the graph's start destination is popped, and saveState
                    // keeps the state of the popped entries.
                    navOptions.popUpTo(navController.graph.findStartDestination().id) {
                        saveState = true
                    }
                }
            }
            variant == 14 -> {
                val scope = p as DisposableEffectScope
                val navController = first as NavController
                // The lifecycle owner is attached when the effect starts, and the returned
                // onDispose does nothing.
                navController.setLifecycleOwner(second as LifecycleOwner)
                return scope.onDispose { }
            }
            variant == 15 -> {
                return StateDisposable(2, first as State<*>, second)
            }
            // Cancelling both stops the signal-based operation and its coroutine together.
            variant == 16 -> {
                (first as CancellationSignal).cancel()
                (second as Job).cancel(null)
            }
            else -> (first as android.os.Handler).removeCallbacks(second as Runnable)
        }
        // Any other variant number falls through to the else branch and removes the pending
        // Runnable from the Handler.
        return Unit
    }
}
