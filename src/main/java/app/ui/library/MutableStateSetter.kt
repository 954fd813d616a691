package app.ui.library

import androidx.compose.runtime.MutableState

// Sets the value of a Compose state when invoked; actionId chooses the value
// (true, false, null or the opposite of the current value)
class MutableStateSetter(state: MutableState<*>, private val actionId: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    private val state = state as MutableState<Boolean?>

    override operator fun invoke() {
        // Callers choose the result only by number, and many ids give the same value, so
        // renumbering changes behavior silently. Any unlisted id sets null.
        when (actionId) {
            // Ids 0 and 1 go through LibraryParts.setFlag instead of assigning the value
            // directly.
            0 -> LibraryParts.setFlag(state, true)
            1 -> LibraryParts.setFlag(state, false)
            2 -> state.value = true
            3 -> state.value = false
            4 -> state.value = null
            5 -> state.value = null
            6 -> state.value = null
            7 -> state.value = null
            8 -> state.value = null
            9 -> state.value = null
            10 -> state.value = false
            11 -> state.value = false
            12 -> state.value = false
            13 -> state.value = false
            14 -> state.value = null
            15 -> state.value = null
            16 -> state.value = false
            17 -> state.value = false
            18 -> state.value = true
            19 -> state.value = true
            20 -> state.value = false
            21 -> state.value = true
            22 -> state.value = true
            23 -> state.value = false
            // flips the current value
            24 -> state.value = !state.value!!
            25 -> state.value = false
            26 -> state.value = false
            27 -> state.value = false
            28 -> state.value = null
            else -> state.value = null
        }
    }
}
