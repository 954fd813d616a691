package app.ui.library

import android.content.Context
import android.content.SharedPreferences
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.dictionary.LibraryViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File

/** Closes the dialog and starts the backup export in [coroutineScope]. */
internal fun BackupExportAction(
    coroutineScope: CoroutineScope,
    vm: LibraryViewModel,
    context: Context,
    exportBackupLauncher: ActivityResultLauncher<String>,
    pendingBackupFile: MutableState<File?>,
    showBackupDialog: MutableState<Boolean>,
) = {
    showBackupDialog.value = false
    coroutineScope.launch {
        // The dialog flag is already cleared when this starts. The export runs in coroutineScope
        // and is cancelled with it; the save dialog opens only if the coroutine reaches the
        // launcher call. The pending file is overwritten on every run, including with null.
        BackupExportCoroutine(
            vm,
            context,
            exportBackupLauncher,
            pendingBackupFile
        )
    }
    Unit
}

/** Saves the typed page number as an offset from the current page and closes the dialog;
 *  an invalid entry gives the offset 0. */
fun PageOffsetSaver(
    preferences: SharedPreferences,
    documentKey: String,
    pageInput: MutableState<String>,
    currentPageState: State<Int>,
    pageOffset: MutableIntState,
    showPageOffsetDialog: MutableState<Boolean>,
) = {
    val value = pageInput.value
    val offset = (value.toIntOrNull() ?: currentPageState.value) - currentPageState.value
    pageOffset.intValue = offset
    preferences.edit().putInt("page_offset_" + documentKey, pageOffset.intValue).apply()
    showPageOffsetDialog.value = false
}
