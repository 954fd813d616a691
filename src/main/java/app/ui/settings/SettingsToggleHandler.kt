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

/** The settings handlers that take a value; [kind] picks SettingsToggleHandler_[kind]. */
class SettingsToggleHandler(
    val viewModel: PdfSettingsViewModel,
    val kind: Int = 0,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            1 -> SettingsToggleHandler_1(viewModel)(value as Boolean)
            2 -> SettingsToggleHandler_2(viewModel)(value as Boolean)
            3 -> SettingsToggleHandler_3(viewModel)(value as FolderItem)
            4 -> SettingsToggleHandler_4(viewModel)(value as Int)
            5 -> SettingsToggleHandler_5(viewModel)(value as ActivityResult)
            6 -> SettingsToggleHandler_6(viewModel)(value as ActivityResult)
            else -> drawWithFinger(value as Boolean)
        }
    }

    private fun drawWithFinger(value: Boolean) {
        // apply() updates the in-memory prefs at once and writes to disk later. The UI state is
        // set right after, so the toggle responds without waiting for the write.
        this.viewModel.prefs.edit().putBoolean("draw_with_finger", value).apply()
        this.viewModel.drawWithFingerState.value = value
    }
}

class SettingsToggleHandler_1(
    val viewModel: PdfSettingsViewModel
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        this.viewModel.prefs.edit().putBoolean("double_tap_to_deselect", value).apply()
        this.viewModel.doubleTapState.value = value
    }
}

class SettingsToggleHandler_2(
    val viewModel: PdfSettingsViewModel
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        this.viewModel.prefs.edit().putBoolean("two_finger_scroll", value).apply()
        this.viewModel.twoFingerScrollState.value = value
    }
}

class SettingsToggleHandler_3(
    val viewModel: PdfSettingsViewModel
) : (FolderItem) -> Unit {
    override fun invoke(value: FolderItem) {
        val folder = value
        val psvm = this.viewModel
        // The clicked folder is appended as a new path entry, then its contents load. Clicking the
        // same folder twice adds it twice.
        val stateFolders = psvm.driveStatusState.value.path + FolderEntry(folder.id, folder.name)
        psvm.driveStatusState.value = psvm.driveStatusState.value.copy(path = stateFolders)
        psvm.downloadDictionary(folder.id)
    }
}

class SettingsToggleHandler_4(
    val viewModel: PdfSettingsViewModel
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        val selectedIndex = index
        val psvm = this.viewModel
        val folder = psvm.driveStatusState.value.path.getOrNull(selectedIndex)
        // An index outside the path is ignored and leaves state unchanged.
        if (folder == null) return
        // Keep the path up to and including the selected entry
        val remaining = psvm.driveStatusState.value.path
        // Path [root, A, B] with index 1 becomes [root, A], and A's contents reload.
        val newList = remaining.take(selectedIndex + 1)
        psvm.driveStatusState.value = psvm.driveStatusState.value.copy(path = newList)
        psvm.downloadDictionary(folder.id)
    }
}

class SettingsToggleHandler_5(
    val viewModel: PdfSettingsViewModel
) : (ActivityResult) -> Unit {
    override fun invoke(value: ActivityResult) {
        // The import coroutine is only launched here. The picker reset below runs without waiting
        // for it to finish.
        this.viewModel.viewModelScope.launch(block = ShowImportErrorCoroutine(this.viewModel, value.data))
        // A cancelled authorization opens no picker.
        if (value.resultCode != Activity.RESULT_OK) return
        // The picker restarts with a single entry whose id is "root".
        val rootEntry = FolderEntry("root", this.viewModel.app.getString(R.string.drive_root_folder_name))
        this.viewModel.driveStatusState.value = FolderPickerState(true, listOf(rootEntry))
        this.viewModel.downloadDictionary("root")
    }
}

class SettingsToggleHandler_6(
    val viewModel: PdfSettingsViewModel
) : (ActivityResult) -> Unit {
    override fun invoke(value: ActivityResult) {
        this.viewModel.viewModelScope.launch(block = ShowShareErrorCoroutine(this.viewModel, value.data))
    }
}
