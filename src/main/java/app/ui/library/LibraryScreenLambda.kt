/*
 * Bundles several composable bodies behind one class: five untyped slots hold captured values, and
 * kind picks which body invoke renders and how each slot is cast. Kind 0 is a top-bar navigation
 * button, kind 1 a text confirm button, kind 2 a save button, and any other kind hosts a dialog
 * navigation entry. Slot order and casts must change together, or composition fails with a
 * ClassCastException.
 */
package app.ui.library

import android.content.Context
import androidx.compose.material3.Button
import androidx.compose.material3.DrawerState
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.DialogNavigator
import androidx.navigation.compose.LocalOwnersProvider
import app.dictionary.LibraryViewModel
import br.com.briderio.data.entity.FolderEntity
import kotlinx.coroutines.CoroutineScope
import ui.reader.NoteDialogLabels

// raccoglie più contenuti composable; kind sceglie quale mostrare con i valori catturati
class LibraryScreenLambda(
    private val subject: Any?,
    private val owner: Any?,
    private val source: Any?,
    private val support: Any?,
    private val target: Any?,
    private val kind: Int
) {

    /**
     * This constructor shuffles the arguments into the generic slots: folderState goes to subject,
     * viewModel to owner, context to source. The invoke casts depend on this exact order.
     */
    constructor(viewModel: LibraryViewModel, context: Context, folderState: MutableState<*>,
        nameState: MutableState<*>,
        dialogState: MutableState<*>) : this(folderState, viewModel, context, nameState, dialogState, 1)

    /**
     * Kind 2 layout: the mutable state goes to subject and the context to owner. The three
     * read-only states go to source, support and target in argument order, as the kind 2 branch
     * casts them.
     */
    constructor(context: Context, state: State<*>, state1: State<*>, state2: State<*>, state3: MutableState<*>) : this(
        state3,
        context,
        state,
        state1,
        state2,
        2
    )

    @Composable
    operator fun invoke() {
        // Kinds 0 and 3 and up have no secondary constructor, so callers must fill the primary
        // slots in the layout each branch casts.
        when (kind) {
            0 -> {
                // Unchecked cast: subject must be a MutableState<Boolean> in this branch.
                val searchActive = subject as MutableState<Boolean>
                val searching = searchActive.value
                val viewModel = owner as LibraryViewModel
                // Priority is search over folder over root. With search active and a folder open,
                // only the close button is shown.
                if (searching) {
                    val onClick = DismissAndClearAction(
                        viewModel,
                        searchActive,
                        1
                    )
                    val closeIcon = LibraryComposables.closeIcon
                    IconButton(onClick = onClick, content = closeIcon)
                    // Each early return keeps exactly one IconButton in the composition.
                    return
                }
                val selectedFolder = source as State<FolderEntity?>
                // Reading the folder state here subscribes this composable, so the button switches
                // as soon as a folder is opened or left.
                if (selectedFolder.value != null) {
                    val onBack = FolderActionLambda(viewModel, 2)
                    val backIcon = LibraryComposables.backIcon
                    IconButton(onClick = onBack, content = backIcon)
                    return
                }
                val scope = support as CoroutineScope
                val drawerState = target as DrawerState
                // The click handler captures the coroutine scope and drawer state taken from
                // support and target.
                val onMenu = LibraryActionLambda(4, scope, drawerState)
                IconButton(
                    onClick = onMenu,
                    content = LibraryComposables.menuIcon
                )
                return
            }
            1 -> {
                val viewModel = owner as LibraryViewModel
                val dialogState = target as MutableState<*>
                val context = source as Context
                val folderState = subject as MutableState<*>
                val nameState = support as MutableState<*>
                // FolderAction id 1 receives every captured value, including the dialog state.
                val onConfirm = FolderAction(
                    viewModel,
                    context,
                    folderState,
                    nameState,
                    dialogState,
                    1
                )
                val confirmText = LibraryComposables.confirmText
                TextButton(onClick = onConfirm, content = confirmText)
                return
            }
            2 -> {
                val firstState = source as State<*>
                val secondState = support as State<*>
                val thirdState = target as State<*>
                val mutableState = subject as MutableState<*>
                val context = owner as Context
                // This FolderAction overload takes no id; the three read-only states are passed in
                // slot order.
                val onClick = FolderAction(
                    context,
                    firstState,
                    secondState,
                    thirdState,
                    mutableState
                )
                val buttonText = NoteDialogLabels.saveButtonText
                Button(onClick = onClick, content = buttonText)
                return
            }
            else -> {
                // DialogHost's entry content: the entry joins the shown list while it is composed.
                val entry = subject as NavBackStackEntry
                @Suppress("UNCHECKED_CAST")
                val entries = source as SnapshotStateList<NavBackStackEntry>
                // Keyed on the entry: it joins the shared list on entering composition and leaves
                // it on dispose. A different entry reruns the effect, removing the old one before
                // adding the new.
                DisposableEffect(entry) {
                    entries.add(entry)
                    onDispose { entries.remove(entry) }
                }
                val destination = target as DialogNavigator.Destination
                // LocalOwnersProvider exposes the entry's lifecycle, view model store and saved
                // state, using the holder for saveable state. Inside it, ScreenLambda kind 6
                // renders the destination.
                entry.LocalOwnersProvider(owner as SaveableStateHolder) { ScreenLambda(6, destination, entry)() }
                return
            }
        }
    }
}
