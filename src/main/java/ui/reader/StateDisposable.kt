/*
 * Implements the result that a DisposableEffect returns, switching on kind when it is disposed.
 * Kind 0 casts both held objects to MutableState and sets them to null, and any other kind does
 * nothing.
 */
package ui.reader

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

/**
 * Disposal of a DisposableEffect, chosen by [kind]. Kind 0 (AnnotationSelectionHandler): the
 * note selection and its draft text are cleared when the effect leaves composition.
 */
class StateDisposable(private val kind: Int, private val first: Any?, private val second: Any?) : DisposableEffectResult {
    @Suppress("UNCHECKED_CAST")
    override fun dispose() {
        // For kind 0, first and second must both be MutableState, or the cast throws
        // ClassCastException during disposal.
        when (kind) {
            0 -> {
                (first as MutableState<Any?>).value = null
                (second as MutableState<Any?>).value = null
            }
            else -> Unit
        }
    }
}
