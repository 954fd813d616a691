package app.navigation

import android.graphics.Bitmap
import android.os.Build
import android.os.Parcelable
import android.util.Log
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import java.util.concurrent.CopyOnWriteArrayList

/** Disposal actions on [target], selected by [kind]. */
class DisposeAction(@JvmField val target: Any?, @JvmField val kind: Int) : DisposableEffectResult {

    @Suppress("UNCHECKED_CAST")
    override fun dispose() {
        when (kind) {
            0 -> {
                (target as EffectRegistration).handle.release()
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
            3 -> {
                val launcher = (target as c.a_2).a
                var result: Any? = null
                if (launcher != null) {
                    // Unregister the launcher's key and drop any result still pending for it.
                    val registry = launcher.c
                    val key = launcher.d
                    // The request-code mapping is removed only when the key is not in d. The key
                    // is still removed from e, f and g below.
                    if (!registry.d.contains(key)) {
                        val requestCode = registry.b.remove(key) as Int?
                        if (requestCode != null) {
                            registry.a.remove(requestCode)
                        }
                    }
                    registry.e.remove(key)
                    val pendingResults = registry.f
                    if (pendingResults.containsKey(key)) {
                        Log.w(
                            "ActivityResultRegistry",
                            "Dropping pending result for request $key: ${pendingResults[key]}"
                        )
                        pendingResults.remove(key)
                    }
                    val pendingBundle = registry.g
                    if (pendingBundle.containsKey(key)) {
                        // On API 34 and above, a typed lookup is used. Below that, the parcelable
                        // is kept only if it is an e.a_2, otherwise the logged result is null.
                        if (Build.VERSION.SDK_INT >= 34) {
                            result = F.b_2.a(pendingBundle, key, e.a_2::class.java)
                        } else {
                            val resultClass = e.a_2::class.java
                            val parcelable = pendingBundle.getParcelable<Parcelable>(key)
                            if (resultClass.isInstance(parcelable)) {
                                result = parcelable
                            }
                        }
                        Log.w(
                            "ActivityResultRegistry",
                            "Dropping pending result for request " + key + ": " + (result as e.a_2?)
                        )
                        pendingBundle.remove(key)
                    }
                    // The key must be absent from c after cleanup; if it is still present, a
                    // ClassCastException is thrown.
                    if (registry.c[key] != null) {
                        throw ClassCastException()
                    }
                    // Result becomes Unit here, so only a null launcher reaches the exception
                    // below.
                    result = Unit
                }
                if (result == null) {
                    throw IllegalStateException("Launcher has not been initialized")
                }
                return
            }
            else -> {
                // CopyOnWriteArrayList iterates over a snapshot, so cancel() callbacks that change
                // the list do not break the loop.
                for (cancellable in (target as c.d_2).b as CopyOnWriteArrayList<b.c_2>) {
                    cancellable.cancel()
                }
                return
            }
        }
    }
}
