package app.navigation

import W.B_2
import W.C_2
import kotlin.jvm.internal.Lambda

/** No-argument navigation actions on [controller], selected by [kind]. */
class NavActions(@JvmField val controller: B_2, @JvmField val kind: Int) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val options = NavTransitions.splashPopUpOptions
                // Kind 0 is the splash screen's finish action (see SceneLambda). It goes to
                // "library" with splashPopUpOptions applied.
                B_2.j(controller, "library", q1.a_2.Q(options), 4)
                Unit
            }
            1 -> {
                B_2.j(controller, "settings", null, 6)
                Unit
            }
            2 -> {
                // Kinds 2 and 3 and every unlisted kind other than 4 all call controller.k().
                controller.k()
                Unit
            }
            3 -> {
                controller.k()
                Unit
            }
            // Kind 4 returns a new C_2 instead of Unit.
            4 -> C_2()
            else -> {
                controller.k()
                Unit
            }
        }
    }
}
