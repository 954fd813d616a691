/*
 * Supplies the NavHost's slide-and-fade transitions and navigate() option blocks as shared
 * one-argument lambdas chosen by kind. Each transition kind ignores its argument and passes a
 * companion offset instance to slideInHorizontally or slideOutHorizontally, which calls that
 * instance with the full width. The option-block kinds cast their argument to NavOptionsBuilder
 * and run inside navOptions for NavActions and ScreenActions.
 */
package app.navigation

import androidx.navigation.NavOptionsBuilder
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally

/**
 * Single-argument navigation lambdas, selected by [kind]: horizontal slide offsets,
 * NavHost enter/exit transitions and navigate() option blocks.
 */
class NavTransitions(@JvmField val kind: Int) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // Forward enter starts one full width to the right, so on a 1080 px screen the page
            // slides in from 1080.
            0 -> (value as Number).toInt()
            1 -> slideInHorizontally(tween(320), enterOffset as (Int) -> Int) +
                fadeIn(tween(320))
            // The page moves a third of the width to the left. Integer division truncates toward
            // zero, so widths 1080 and 1081 both give -360.
            2 -> -(value as Number).toInt() / 3
            3 -> slideOutHorizontally(tween(320), exitOffset as (Int) -> Int) +
                fadeOut(tween(200))
            4 -> -(value as Number).toInt() / 3
            5 -> slideInHorizontally(tween(320), popEnterOffset as (Int) -> Int) +
                fadeIn(tween(320))
            6 -> (value as Number).toInt()
            7 -> slideOutHorizontally(tween(320), popExitOffset as (Int) -> Int) +
                fadeOut(tween(200))
            8 -> {
                val builder = value as NavOptionsBuilder
                // Pops the back stack up to the splash route.
                builder.popUpTo("splash") {
                    inclusive = true
                    saveState = false
                }
                Unit
            }
            else -> {
                // Kind 9 and any unlisted kind cast value to NavOptionsBuilder and only turn on
                // launchSingleTop.
                val builder = value as NavOptionsBuilder
                builder.launchSingleTop = true
                Unit
            }
        }
    }

    companion object {
        @JvmField val enterOffset = NavTransitions(0)
        @JvmField val enterTransition = NavTransitions(1)
        @JvmField val exitOffset = NavTransitions(2)
        @JvmField val exitTransition = NavTransitions(3)
        @JvmField val popEnterOffset = NavTransitions(4)
        @JvmField val popEnterTransition = NavTransitions(5)
        @JvmField val popExitOffset = NavTransitions(6)
        @JvmField val popExitTransition = NavTransitions(7)
        @JvmField val splashPopUpOptions = NavTransitions(8)
        @JvmField val readerOptions = NavTransitions(9)
    }
}
