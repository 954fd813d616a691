package app.navigation

import android.graphics.Bitmap
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import kotlinx.coroutines.DisposableHandle
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

/** Disposal actions on [target], selected by [kind]. */
class DisposeAction(@JvmField val target: Any?, @JvmField val kind: Int) : DisposableEffectResult {

    @Suppress("UNCHECKED_CAST")
    override fun dispose() {
        when (kind) {
            0 -> {
                (target as DisposableHandle).dispose()
                return
            }
            1 -> {
                // The bitmap is recycled and then the state is cleared, so the state never keeps
                // holding a recycled bitmap.
                val bitmapState = target as MutableState<Bitmap?>
                val bitmap = bitmapState.value
                bitmap?.recycle()
                bitmapState.value = null
                return
            }
            2 -> {
                (target as (Any?) -> Any?).invoke(false)
                return
            }
            // rememberLauncherForActivityResult's onDispose: the launcher leaves the registry,
            // which drops its key, its request code and any result still pending for it.
            3 -> {
                val launcher = target as ActivityResultLauncher<*>?
                    ?: throw IllegalStateException("Launcher has not been initialized")
                launcher.unregister()
                return
            }
            else -> {
                // BackHandler's onDispose: the callback is removed, which cancels every
                // registration it has.
                (target as OnBackPressedCallback).remove()
                return
            }
        }
    }
}
