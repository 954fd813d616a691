/*
 * Dispatches on kind to one of three calls and ignores both arguments unless kind is 0.
 */
package ui.reader

import androidx.compose.runtime.Composable
import app.navigation.NavActions
import app.ui.splash.SplashScreen

internal class DelegatingLambda(
    private val target: Any,
    private val pageIndex: Int,
    private val kind: Int
) {
    @Composable
    operator fun invoke(first: Any?, second: Any?) {
        when (kind) {
            // For kind 0, both arguments must be Floats; they are passed after pageIndex.
            0 -> (target as (Int, Float, Float) -> Unit)(pageIndex, first as Float, second as Float)
            1 -> SplashScreen(target as NavActions)
            else -> (target as @Composable () -> Unit)()
        }
    }
}
