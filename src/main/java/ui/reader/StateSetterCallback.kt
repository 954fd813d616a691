package ui.reader

import androidx.compose.runtime.MutableState
import app.navigation.DisposeAction

class StateSetterCallback(private val state: MutableState<*>, private val kind: Int) :
    (Any?) -> Any? {
    // Kind 22 registers a disposable effect; every other kind stores the given string.
    override fun invoke(value: Any?): Any? =
        when (kind) {
            // The passed value is ignored for this kind.
            22 -> {
                DisposeAction(state, 1)
            }
            else -> {
                // A non-String value, including null, throws ClassCastException here.
                @Suppress("UNCHECKED_CAST")
                (state as MutableState<String>).value = value as String
                Unit
            }
        }
}
