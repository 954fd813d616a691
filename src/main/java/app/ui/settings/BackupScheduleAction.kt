package app.ui.settings

import androidx.compose.runtime.MutableState
import app.dictionary.PdfSettingsViewModel
import br.com.briderio.data.sync.BackupWorker
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit

/**
 * Stores the selected schedule name and enqueues [BackupWorker] as periodic work
 * repeating every [intervalHours] hours.
 */
internal class BackupScheduleAction(
    private val selectedName: String,
    private val repository: PdfSettingsViewModel,
    private val intervalHours: Long,
    private val nameState: MutableState<String?>,
    private val busyState: MutableState<Boolean>,
) : () -> Unit {
    /**
     * The state is updated before the work request is built, so the busy flag is already cleared
     * even if scheduling later throws.
     */
    override fun invoke() {
        nameState.value = selectedName
        busyState.value = false
        val holder = repository.app.contextHolder.value
        val constraints = k0.d_2(2, false, false, false, false, -1L, -1L, c1.t_2.d1(LinkedHashSet()))
        val unit = TimeUnit.HOURS
        val builder = k0.s(BackupWorker::class.java, 1)
        val workSpec = builder.b
        // For example, intervalHours 24 gives 86,400,000 ms. A value of 0 gives 0, which is below
        // the 900,000 ms floor and so is logged.
        val interval = unit.toMillis(intervalHours)
        val tag = t0.j_2.x
        // The interval is raised to at least 15 minutes; the flex period is kept between 5 minutes and the interval
        if (interval < 900000L) {
            k0.q_2.d().g(tag, "Interval duration lesser than minimum allowed value; Changed to 900000")
        }
        // The thresholds are in milliseconds: 900,000 is 15 minutes and 300,000 is 5 minutes.
        val periodMillis = a.a_2.m(interval, 900000L)
        val flexMillis = a.a_2.m(interval, 900000L)
        if (periodMillis < 900000L) {
            k0.q_2.d().g(tag, "Interval duration lesser than minimum allowed value; Changed to 900000")
        }
        workSpec.h = a.a_2.m(periodMillis, 900000L)
        if (flexMillis < 300000L) {
            k0.q_2.d().g(tag, "Flex duration lesser than minimum allowed value; Changed to 300000")
        }
        if (flexMillis > workSpec.h) {
            k0.q_2.d().g(tag, "Flex duration greater than interval duration; Changed to $periodMillis")
        }
        workSpec.i = a.a_2.r(flexMillis, 300000L, workSpec.h)
        builder.b.j = constraints
        val request = builder.a()
        val workManager = l0.q_2.b0(holder.context)
        val operation = Q0.B_2(14)
        val enqueue = G0.I0_2(request, workManager, operation, 11)
        workManager.d.a.execute(l0.j_2(workManager, operation, enqueue, request, 1))
    }
}
