/*
 * Acts as a click handler for many screens: each instance holds three untyped values and a mode,
 * and invoke() picks a branch by mode, casts the values and acts on them. The two secondary
 * constructors reorder their arguments into the slots that their mode reads. Some branches set
 * Compose state and then launch a coroutine, so that state is already changed before the launched
 * work ends.
 */
package app.ui.library

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.backup.PdfBookmark
import app.dictionary.DeleteFolderCoroutine
import app.dictionary.CopyBackupCoroutine
import app.dictionary.LibraryViewModel
import app.navigation.ScreenActions
import br.com.briderio.data.dao.DocumentSummary
import br.com.briderio.data.entity.AnnotationEntity
import br.com.briderio.data.entity.FolderEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

// Click callbacks shared by several screens; mode selects the action and how the captured values are read.
class ActionCallback(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val mode: Int
) : Function0<Unit> {

    /**
     * Folder picker: puts the name state in first, the folder in second and the entity state in
     * third, which is the slot order mode 5 reads.
     */
    constructor(selectedFolder: FolderEntity, selectedFolderEntity: MutableState<FolderEntity?>, selectedFolderName: MutableState<String?>) : this(selectedFolderName, selectedFolder, selectedFolderEntity, 5)

    /**
     * Swaps the drawer state into second and the open flag into third, the slots that mode 2
     * reads.
     */
    constructor(scope: CoroutineScope, isDrawerOpen: MutableState<Boolean>, drawerState: DrawerState) : this(scope, drawerState, isDrawerOpen, 2)

    /**
     * Each branch casts first, second and third to the types it needs, so a slot holding another
     * type or null throws when the click is handled.
     */
    override fun invoke() {
        when (mode) {
            0 -> {
                val folder = second as FolderEntity
                val viewModel = first as LibraryViewModel
                // Deletion runs in the view model's scope, and folder selection in third is
                // cleared right away, before the deletion finishes.
                viewModel.viewModelScope.launch { DeleteFolderCoroutine(viewModel, folder.id)() }
                (third as MutableState<FolderEntity?>).value = null
            }
            1 -> {
                val drawerState = third as DrawerState
                val scope = first as CoroutineScope
                // launch returns without waiting, so the action below runs while the drawer is
                // still closing.
                scope.launch(block = CloseDrawerCoroutine(drawerState))
                val action = second as () -> Unit
                action()
            }
            2 -> {
                (third as MutableState<Boolean>).value = true
                val scope = first as CoroutineScope
                val drawerState = second as DrawerState
                scope.launch(block = CloseDrawerAction(drawerState))
            }
            3 -> {
                val viewModel = first as LibraryViewModel
                val order = second as String
                viewModel.sortOrder.value = order
                (third as MutableState<Boolean>).value = false
            }
            4 -> {
                (third as MutableState<Boolean>).value = false
                val viewModel = first as LibraryViewModel
                val context = second as Context
                // The flag in third is cleared first, then the backup copy starts in the view
                // model's scope.
                viewModel.viewModelScope.launch { CopyBackupCoroutine(context).run() }
            }
            5 -> {
                val selectedFolderEntity = third as MutableState<FolderEntity?>
                val folder = second as FolderEntity
                selectedFolderEntity.value = folder
                val selectedFolderName = first as MutableState<String?>
                selectedFolderName.value = folder.name
            }
            6 -> {
                val currentFilter = third as State<String>
                // Clicks do nothing while the filter is "Lixo", the value FilterSelectAction mode
                // 3 sets. Otherwise the book's id goes to the ScreenActions in first.
                if (currentFilter.value != "Lixo") {
                    val book = second as DocumentSummary
                    val viewModel = first as ScreenActions
                    viewModel.invoke(book.id)
                }
            }
            7 -> {
                val annotation = second as AnnotationEntity
                val navigateToNote = first as DocumentActions
                // Passes the annotation's page to first, then runs the action in third.
                navigateToNote.invoke(annotation.page)
                val action = third as () -> Unit
                action()
            }
            8 -> {
                val index = first as PdfBookmark
                // A page of 0 or below skips the callback, but the visibility flag still flips.
                // For example, page 5 calls the callback with 5 and also flips the flag.
                if (index.page > 0) {
                    val onPageSelected = second as Function1<Int, Unit>
                    onPageSelected(index.page)
                }
                val isBookmarksVisible = third as MutableState<Boolean>
                isBookmarksVisible.value = !isBookmarksVisible.value
            }
            9 -> {
                val selectedText = third as MutableState<String>
                val navigateToNote = first as DocumentActions
                val onDismiss = second as () -> Unit
                navigateToNote.invoke(selectedText.value)
                onDismiss()
            }
            10 -> {
                val isDarkMode = third as MutableState<Boolean>
                isDarkMode.value = !isDarkMode.value
                val prefs = first as SharedPreferences
                val path = second as String
                // The flag is saved per path, so path "a.pdf" gives key "dark_mode_a.pdf". apply()
                // writes in the background after the state has already flipped.
                prefs.edit().putBoolean("dark_mode_$path", isDarkMode.value).apply()
            }
            else -> {
                // Any mode not listed above, including negative values, lands here.
                // Schedules the periodic backup under its unique name, replacing the schedule
                // already there.
                (second as WorkManager).enqueueUniquePeriodicWork(
                    "PeriodicBackup", ExistingPeriodicWorkPolicy.UPDATE, first as PeriodicWorkRequest
                )
            }
        }
    }
}
