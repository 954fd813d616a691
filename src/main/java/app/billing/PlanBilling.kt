package app.billing

import android.app.Activity
import android.content.Context

/**
 * The plan purchase. The store's billing library is not part of this build, so [current] answers
 * unpaid unless an implementation is installed.
 */
interface PlanBilling {
    /** Whether the plan is paid for. */
    fun isPaid(context: Context): Boolean

    /** Starts the purchase flow; [onResult] gets whether the plan is paid afterwards. */
    fun launchPurchase(activity: Activity, onResult: (Boolean) -> Unit)

    /** No store: nothing is ever paid. */
    object Unavailable : PlanBilling {
        override fun isPaid(context: Context) = false
        override fun launchPurchase(activity: Activity, onResult: (Boolean) -> Unit) = onResult(false)
    }

    companion object {
        @JvmStatic
        @Volatile
        var current: PlanBilling = Unavailable
    }
}
