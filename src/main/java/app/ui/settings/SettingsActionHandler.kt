package app.ui.settings

import androidx.lifecycle.viewModelScope
import app.R
import app.dictionary.LoadingStateCoroutine
import app.dictionary.PdfSettingsViewModel
import app.dictionary.RestartAppCoroutine
import app.dictionary.TaskTrackingCoroutine
import kotlinx.coroutines.launch

/** The settings actions; [kind] picks SettingsActionHandler_[kind]. */
class SettingsActionHandler(
    val viewModel: PdfSettingsViewModel,
    val kind: Int = 0,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> SettingsActionHandler_1(viewModel)()
            2 -> SettingsActionHandler_2(viewModel)()
            3 -> SettingsActionHandler_3(viewModel)()
            4 -> SettingsActionHandler_4(viewModel)()
            5 -> SettingsActionHandler_5(viewModel)()
            6 -> SettingsActionHandler_6(viewModel)()
            7 -> SettingsActionHandler_7(viewModel)()
            8 -> SettingsActionHandler_8(viewModel)()
            9 -> SettingsActionHandler_9(viewModel)()
            else -> downloadPt()
        }
    }

    private fun downloadPt() {
        val vm = this.viewModel
        // The "pt" download runs in viewModelScope, so it is cancelled if the ViewModel is
        // cleared.
        vm.viewModelScope.launch { TaskTrackingCoroutine(vm, "pt").run() }
    }
}

class SettingsActionHandler_1(
    val viewModel: PdfSettingsViewModel
) : () -> Unit {
    override fun invoke() {
        this.viewModel.deleteDictionary("pt")
    }
}

class SettingsActionHandler_2(
    val viewModel: PdfSettingsViewModel
) : () -> Unit {
    override fun invoke() {
        val vm = this.viewModel
        vm.viewModelScope.launch { TaskTrackingCoroutine(vm, "en").run() }
    }
}

class SettingsActionHandler_3(
    val viewModel: PdfSettingsViewModel
) : () -> Unit {
    override fun invoke() {
        this.viewModel.deleteDictionary("en")
    }
}

class SettingsActionHandler_4(
    val viewModel: PdfSettingsViewModel
) : () -> Unit {
    override fun invoke() {
        // Same reset as ClearSettingsCoroutine, but run directly instead of in a coroutine.
        this.viewModel.pendingFolderState.value = null
    }
}

class SettingsActionHandler_5(
    val viewModel: PdfSettingsViewModel
) : () -> Unit {
    override fun invoke() {
        val vm = this.viewModel
        vm.viewModelScope.launch(block = LoadingStateCoroutine(vm))
    }
}

class SettingsActionHandler_6(
    val viewModel: PdfSettingsViewModel
) : () -> Unit {
    override fun invoke() {
        val vm = this.viewModel
        vm.viewModelScope.launch(block = RestartAppCoroutine(vm))
    }
}

class SettingsActionHandler_7(
    val viewModel: PdfSettingsViewModel
) : () -> Unit {
    override fun invoke() {
        // The id and name are removed in one edit so they are never left half-cleared. The shown
        // name and message are cleared too.
        this.viewModel.drivePrefs.edit().remove("folder_id").remove("folder_name").apply()
        this.viewModel.driveFolderNameState.value = null
        this.viewModel.messageState.value = null
    }
}

class SettingsActionHandler_8(
    val viewModel: PdfSettingsViewModel
) : () -> Unit {
    override fun invoke() {
        this.viewModel.clearDriveError()
    }
}

class SettingsActionHandler_9(
    val viewModel: PdfSettingsViewModel
) : () -> Unit {
    override fun invoke() {
        // The current folder is the last entry of the picker path
        val selectedFolder = this.viewModel.driveStatusState.value.path.last()
        // The id and name are written in one edit so they stay paired.
        this.viewModel.drivePrefs.edit().putString("folder_id", selectedFolder.id).putString("folder_name", selectedFolder.name).apply()
        this.viewModel.driveFolderNameState.value = selectedFolder.name
        this.viewModel.driveSession.setFolder(selectedFolder.id)
        this.viewModel.messageState.value = this.viewModel.app.getString(R.string.drive_folder_saved_format, selectedFolder.name)
        // A successful save clears any earlier Drive error.
        this.viewModel.clearDriveError()
    }
}
