@file:JvmName("SettingsDriveActions")

package app.dictionary

import androidx.lifecycle.viewModelScope
import androidx.room.RoomDatabase
import br.com.briderio.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The saved Drive folder id, or a failure telling the user to choose one. */
internal fun PdfSettingsViewModel.driveFolderId(): Result<String> =
    drivePrefs.getString("folder_id", null)?.let { Result.success(it) }
        ?: Result.failure(IllegalStateException(app.getString(R.string.drive_no_folder)))

/** Uploads the library's metadata database to the chosen Drive folder. */
fun backupMetadata(vm: PdfSettingsViewModel, onSuccess: (String) -> Unit, onFailure: (String) -> Unit) {
    vm.viewModelScope.launch {
        vm.busyState.value = true
        val result = withContext(Dispatchers.IO) {
            vm.driveFolderId().mapCatching { vm.repository.backupMetadata(it, vm.app.getDatabase() as RoomDatabase) }
        }
        vm.busyState.value = false
        result.onSuccess { onSuccess(vm.app.getString(R.string.drive_backup_done)) }
            .onFailure { onFailure(vm.app.getString(R.string.drive_backup_failed, it.message ?: "")) }
    }
}
