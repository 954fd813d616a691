package ui.reader

import androidx.compose.runtime.MutableFloatState

internal class FloatStateSetter(
    private val state: MutableFloatState,
    private val kind: Int
) : (Float) -> Unit {
    // Every kind stores the new value in the same state.
    override fun invoke(value: Float) {
        // Any kind outside 0..2 falls to else, so no Int value is rejected.
        when (kind) {
            0 -> state.floatValue = value
            1 -> state.floatValue = value
            2 -> state.floatValue = value
            else -> state.floatValue = value
        }
    }
}
