package app.navigation

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.navOptions

/** No-argument navigation actions on [controller], selected by [kind]. */
class NavActions(@JvmField val controller: NavHostController, @JvmField val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val options = NavTransitions.splashPopUpOptions
                // Kind 0 is the splash screen's finish action (see SceneLambda). It goes to
                // "library" with splashPopUpOptions applied.
                controller.navigate("library", navOptions { options(this) })
                Unit
            }
            1 -> {
                controller.navigate("settings")
                Unit
            }
            2 -> {
                // Kinds 2 and 3 and every unlisted kind other than 4 all call controller.popBackStack().
                controller.popBackStack()
                Unit
            }
            3 -> {
                controller.popBackStack()
                Unit
            }
            // Kind 4 returns a new options builder instead of Unit.
            4 -> NavOptionsBuilder()
            else -> {
                controller.popBackStack()
                Unit
            }
        }
    }
}
