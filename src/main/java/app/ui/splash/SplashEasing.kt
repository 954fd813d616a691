/*
 * A Compose Easing: kind 0 applies a cubic curve, and any other kind returns the fraction
 * unchanged.
 */
package app.ui.splash

import androidx.compose.animation.core.Easing

/** Easing curves of the splash; kind 0 overshoots a little past the end and settles back. */
class SplashEasing(private val kind: Int) : Easing {
    override fun transform(fraction: Float): Float {
        if (kind != 0) return fraction
        val t = fraction - 1f
        // Traced: 0 gives 0, 0.5 gives 1.125 and 1 gives 1, with a peak of about 1.13 near 0.56.
        return t * t * (3f * t + 2f) + 1f
    }
}
