/*
 * Wraps the settings screen's no-argument actions as function objects bound to
 * PdfSettingsViewModel. SettingsActionHandler switches on an integer kind, creates one of nine
 * small action classes and calls it at once. Kind 0 and any unlisted kind start the "pt"
 * dictionary download. Some actions change view-model state directly on the calling thread, while
 * others launch a coroutine in viewModelScope that keeps running after the call returns and is
 * cancelled along with the view model.
 */
package app.ui.settings

import androidx.lifecycle.viewModelScope
import app.R
import app.dictionary.DeleteBackupCoroutine
import app.dictionary.PdfSettingsViewModel
import app.dictionary.RestartAppCoroutine
import app.dictionary.DictionaryDownloadCoroutine
import kotlinx.coroutines.launch

/** The settings actions; [kind] picks which one runs. */
class SettingsActionHandler(
    val viewModel: PdfSettingsViewModel,
    val kind: Int = 0,
) : () -> Unit {
    /**
     * Any kind outside 1 to 9, negative ones included, falls to the "pt" download rather than
     * doing nothing.
     */
    override fun invoke() {
        when (kind) {
            1 -> DeletePtDictionaryAction(viewModel)()
            2 -> DownloadEnDictionaryAction(viewModel)()
            3 -> DeleteEnDictionaryAction(viewModel)()
            4 -> ClearPendingFolderAction(viewModel)()
            5 -> DeleteBackupAction(viewModel)()
            6 -> RestoreDriveBackupAction(viewModel)()
            7 -> ForgetDriveFolderAction(viewModel)()
            8 -> ClearDriveErrorAction(viewModel)()
            9 -> SaveDriveFolderAction(viewModel)()
            else -> downloadPt()
        }
    }

    private fun downloadPt() {
        val vm = this.viewModel
        // Launched in viewModelScope, so invoke returns at once and the download stops if the view
        // model is cleared.
        vm.viewModelScope.launch { DictionaryDownloadCoroutine(vm, "pt").run() }
    }
}

class DeletePtDictionaryAction(
    val viewModel: PdfSettingsViewModel
) : () -> Unit {
    override fun invoke() {
        this.viewModel.deleteDictionary("pt")
    }
}

class DownloadEnDictionaryAction(
    val viewModel: PdfSettingsViewModel
) : () -> Unit {
    override fun invoke() {
        val vm = this.viewModel
        vm.viewModelScope.launch { DictionaryDownloadCoroutine(vm, "en").run() }
    }
}

class DeleteEnDictionaryAction(
    val viewModel: PdfSettingsViewModel
) : () -> Unit {
    override fun invoke() {
        this.viewModel.deleteDictionary("en")
    }
}

class ClearPendingFolderAction(
    val viewModel: PdfSettingsViewModel
) : () -> Unit {
    override fun invoke() {
        this.viewModel.pendingFolderState.value = null
    }
}

class DeleteBackupAction(
    val viewModel: PdfSettingsViewModel
) : () -> Unit {
    override fun invoke() {
        val vm = this.viewModel
        // The coroutine object itself is the launch block and receives the new coroutine's scope.
        vm.viewModelScope.launch(block = DeleteBackupCoroutine(vm))
    }
}

class RestoreDriveBackupAction(
    val viewModel: PdfSettingsViewModel
) : () -> Unit {
    override fun invoke() {
        val vm = this.viewModel
        // Launched the same way as the backup deletion, with the coroutine object serving as the
        // block.
        vm.viewModelScope.launch(block = RestartAppCoroutine(vm))
    }
}

class ForgetDriveFolderAction(
    val viewModel: PdfSettingsViewModel
) : () -> Unit {
    override fun invoke() {
        // Removes the same two keys SaveDriveFolderAction writes; apply saves them asynchronously,
        // so the state updates below do not wait for disk.
        this.viewModel.drivePrefs.edit().remove("folder_id").remove("folder_name").apply()
        // Clearing the shown name and the message keeps the screen in line with the removed
        // preferences.
        this.viewModel.driveFolderNameState.value = null
        this.viewModel.messageState.value = null
    }
}

class ClearDriveErrorAction(
    val viewModel: PdfSettingsViewModel
) : () -> Unit {
    override fun invoke() {
        this.viewModel.clearDriveError()
    }
}

class SaveDriveFolderAction(
    val viewModel: PdfSettingsViewModel
) : () -> Unit {
    override fun invoke() {
        // The current folder is the last entry of the picker path
        val selectedFolder = this.viewModel.folderPickerState.value.path.last()
        this.viewModel.drivePrefs.edit().putString("folder_id", selectedFolder.id).putString("folder_name", selectedFolder.name).apply()
        this.viewModel.driveFolderNameState.value = selectedFolder.name
        // Besides the stored preferences, the Drive session is given the folder id directly.
        this.viewModel.driveSession.setFolder(selectedFolder.id)
        // The confirmation message is formatted with the folder name, and any earlier Drive error
        // is cleared after it is set.
        this.viewModel.messageState.value = this.viewModel.app.getString(R.string.drive_folder_saved_format, selectedFolder.name)
        this.viewModel.clearDriveError()
    }
}
