/*
 * Runs the splash sequence: it grows the scale to full size, waits, then navigates.
 */
package app.ui.splash

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import app.navigation.NavActions
import kotlinx.coroutines.delay

internal suspend fun SplashAnimationJob(splashScale: Animatable<Float, AnimationVector1D>, onFinished: NavActions) {
        splashScale.animateTo(
                targetValue   = 1f,
                animationSpec = tween(
                        durationMillis = 900
                        , easing = SplashEasing(0) )
        )
        // This starts only after animateTo returns, so navigation happens about 1.9 s after launch
        // (900 ms plus 1000 ms). Cancellation before then skips onFinished.
        delay(1000L)        // pausa breve antes de navegar
        onFinished()
}
