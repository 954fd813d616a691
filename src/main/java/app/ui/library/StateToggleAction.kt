/*
 * Click handler that applies one fixed change, chosen by mode, to a shared Compose state: setting
 * it to null, false or true, flipping a Boolean, or stepping a number by 2 within bounds. Each
 * instance changes only the state it was built with, so this one class can serve many buttons.
 */
package app.ui.library

import androidx.compose.runtime.MutableState

class StateToggleAction(state: MutableState<*>, private val mode: Int) : () -> Unit {
    /**
     * The cast allows null, Boolean and Float writes whatever type argument the caller's state was
     * declared with.
     */
    @Suppress("UNCHECKED_CAST")
    private val state = state as MutableState<Any?>

    override fun invoke() {
        // Any mode outside 0 to 28, negatives included, falls to the last branch and steps the
        // value up.
        when (mode) {
            0 -> {
                state.value = null
            }

            1 -> {
                state.value = null
            }

            2 -> {
                state.value = false
            }

            3 -> {
                state.value = true
            }

            4 -> {
                state.value = true
            }

            5 -> {
                state.value = true
            }

            6 -> {
                // Modes 6 and 11 need a Boolean already stored, or the cast throws.
                state.value = !(state.value as Boolean)
            }

            7 -> {
                state.value = true
            }

            8 -> {
                state.value = true
            }

            9 -> {
                state.value = true
            }

            10 -> {
                state.value = false
            }

            11 -> {
                state.value = !(state.value as Boolean)
            }

            12 -> {
                state.value = false
            }

            13 -> {
                state.value = false
            }

            14 -> {
                state.value = false
            }

            15 -> {
                state.value = false
            }

            16 -> {
                state.value = null
            }

            17 -> {
                state.value = false
            }

            18 -> {
                state.value = false
            }

            19 -> {
                state.value = false
            }

            20 -> {
                state.value = false
            }

            21 -> {
                state.value = false
            }

            22 -> {
                state.value = true
            }

            23 -> {
                state.value = true
            }

            24 -> {
                state.value = false
            }

            25 -> {
                state.value = false
            }

            26 -> {
                state.value = true
            }

            27 -> {
                state.value = false
            }

            // Steps down by 2 only while the value is above 12: 16 becomes 14, 14 becomes 12, and
            // 12 stays 12. The result is always stored as a Float.
            28 -> if ((state.value as Number).toFloat() > 12.0f) {
                state.value = (state.value as Number).toFloat() - 2.0f
            }

            else -> if ((state.value as Number).toFloat() < 48.0f) {
                // Steps up by 2 only while the value is below 48: 44 becomes 46, 46 becomes 48,
                // and 48 stays 48.
                state.value = (state.value as Number).toFloat() + 2.0f
            }
        }
    }
}
