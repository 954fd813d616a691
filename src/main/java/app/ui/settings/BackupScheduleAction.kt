package app.ui.settings

import androidx.compose.runtime.MutableState
import app.dictionary.PdfSettingsViewModel
import br.com.briderio.data.sync.BackupWorker
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

/**
 * Stores the selected schedule name and enqueues [BackupWorker] as periodic work
 * repeating every [intervalHours] hours.
 */
internal class BackupScheduleAction(
    private val selectedName: String,
    private val viewModel: PdfSettingsViewModel,
    private val intervalHours: Long,
    private val nameState: MutableState<*>,
    private val busyState: MutableState<*>,
) : () -> Unit {
    /**
     * The state is updated before the work request is built, so the busy flag is already cleared
     * even if scheduling later throws.
     */
    override fun invoke() {
        @Suppress("UNCHECKED_CAST")
        (nameState as MutableState<String?>).value = selectedName
        @Suppress("UNCHECKED_CAST")
        (busyState as MutableState<Boolean>).value = false
        val app = viewModel.app
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        val unit = TimeUnit.HOURS
        // WorkManager raises an interval below 15 minutes to 15 minutes (and logs it).
        val request = PeriodicWorkRequest.Builder(BackupWorker::class.java, intervalHours, unit)
            .setConstraints(constraints)
            .build()
        // One unique schedule: a new choice replaces the old one.
        WorkManager.getInstance(app)
            .enqueueUniquePeriodicWork("PeriodicBackup", ExistingPeriodicWorkPolicy.UPDATE, request)
    }
}
