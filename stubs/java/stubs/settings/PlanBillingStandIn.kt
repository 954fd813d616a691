package stubs.settings

// Stand-in for the store's plan purchase (Play Billing is not on Maven Central). It answers
// unpaid; only a test's own call to setPaid makes it answer paid.

import android.app.Activity
import android.content.Context
import app.billing.PlanBilling

class PlanBillingStandIn : PlanBilling {
    @Volatile
    private var paid = false

    /** For tests only: what the store answers from now on. */
    fun setPaid(value: Boolean) {
        paid = value
    }

    override fun isPaid(context: Context) = paid

    /**
     * Opens no purchase screen and leaves paid unchanged, unlike Play Billing, whose purchase flow
     * shows one.
     */
    override fun launchPurchase(activity: Activity, onResult: (Boolean) -> Unit) = onResult(paid)

    companion object {
        /** Installs a new stand-in (answering unpaid) as the app's billing and returns it. */
        fun install(): PlanBillingStandIn = PlanBillingStandIn().also { PlanBilling.current = it }
    }
}
