/*
 * Handles settings callbacks that carry a single value, all under one (Any?) -> Unit type.
 * SettingsToggleHandler casts the value to the type its kind expects and passes it to one of six
 * handlers; kind 0 and any other kind go to the draw-with-finger toggle. A value of the wrong type
 * makes the cast throw ClassCastException. The Boolean setters write a preference and copy the
 * value into view-model state. The picker handlers change the picker path and then load the
 * folders of the new current folder, and the activity-result handlers launch coroutines in
 * viewModelScope.
 */
package app.ui.settings

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.lifecycle.viewModelScope
import app.R
import app.dictionary.FolderEntry
import app.dictionary.FolderPickerState
import app.dictionary.PdfSettingsViewModel
import app.dictionary.ShowImportErrorCoroutine
import app.dictionary.ShowShareErrorCoroutine
import app.drive.FolderItem
import kotlinx.coroutines.launch

/** The settings handlers that take a value; [kind] picks which one runs. */
class SettingsToggleHandler(
    val viewModel: PdfSettingsViewModel,
    val kind: Int = 0,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            1 -> DoubleTapToDeselectSetter(viewModel)(value as Boolean)
            2 -> TwoFingerScrollSetter(viewModel)(value as Boolean)
            3 -> OpenPickerFolderAction(viewModel)(value as FolderItem)
            4 -> OpenPickerPathEntry(viewModel)(value as Int)
            5 -> DriveAuthorizationResultHandler(viewModel)(value as ActivityResult)
            6 -> DriveShareResultHandler(viewModel)(value as ActivityResult)
            else -> drawWithFinger(value as Boolean)
        }
    }

    private fun drawWithFinger(value: Boolean) {
        // apply writes the preference asynchronously; setting the state right after makes the UI
        // change at once, and the other two setters follow the same pattern.
        this.viewModel.prefs.edit().putBoolean("draw_with_finger", value).apply()
        this.viewModel.drawWithFingerState.value = value
    }
}

class DoubleTapToDeselectSetter(
    val viewModel: PdfSettingsViewModel
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        this.viewModel.prefs.edit().putBoolean("double_tap_to_deselect", value).apply()
        this.viewModel.doubleTapState.value = value
    }
}

class TwoFingerScrollSetter(
    val viewModel: PdfSettingsViewModel
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        this.viewModel.prefs.edit().putBoolean("two_finger_scroll", value).apply()
        this.viewModel.twoFingerScrollState.value = value
    }
}

class OpenPickerFolderAction(
    val viewModel: PdfSettingsViewModel
) : (FolderItem) -> Unit {
    override fun invoke(folder: FolderItem) {
        val vm = this.viewModel
        // Appends the opened folder as the new last entry; for example, opening B from path [root,
        // A] gives [root, A, B], and then B's children are loaded.
        val newPath = vm.folderPickerState.value.path + FolderEntry(folder.id, folder.name)
        vm.folderPickerState.value = vm.folderPickerState.value.copy(path = newPath)
        // The path is updated before loading, so the breadcrumbs show the new folder while its
        // contents are still loading.
        vm.loadDriveFolders(folder.id)
    }
}

class OpenPickerPathEntry(
    val viewModel: PdfSettingsViewModel
) : (Int) -> Unit {
    override fun invoke(selectedIndex: Int) {
        val vm = this.viewModel
        val folder = vm.folderPickerState.value.path.getOrNull(selectedIndex)
        // An index that is negative or past the end leaves both the path and the folder list
        // unchanged.
        if (folder == null) return
        // Keep the path up to and including the selected entry
        val path = vm.folderPickerState.value.path
        // For example, path [root, A, B] with index 1 gives take(2) = [root, A], and then A's
        // children are loaded.
        val newPath = path.take(selectedIndex + 1)
        vm.folderPickerState.value = vm.folderPickerState.value.copy(path = newPath)
        vm.loadDriveFolders(folder.id)
    }
}

class DriveAuthorizationResultHandler(
    val viewModel: PdfSettingsViewModel
) : (ActivityResult) -> Unit {
    override fun invoke(value: ActivityResult) {
        // The error coroutine is launched with the result data before the result code is checked,
        // so it runs for cancelled results as well.
        this.viewModel.viewModelScope.launch(block = ShowImportErrorCoroutine(this.viewModel, value.data))
        // A cancelled authorization opens no picker.
        if (value.resultCode != Activity.RESULT_OK) return
        val rootEntry = FolderEntry("root", this.viewModel.app.getString(R.string.drive_root_folder_name))
        // Replaces any earlier picker state with a new one whose path holds only the root entry,
        // and that root's folders are then loaded.
        this.viewModel.folderPickerState.value = FolderPickerState(true, listOf(rootEntry))
        this.viewModel.loadDriveFolders("root")
    }
}

class DriveShareResultHandler(
    val viewModel: PdfSettingsViewModel
) : (ActivityResult) -> Unit {
    override fun invoke(value: ActivityResult) {
        // Only passes the result data on; this handler never checks the result code.
        this.viewModel.viewModelScope.launch(block = ShowShareErrorCoroutine(this.viewModel, value.data))
    }
}
