package app.ui.library

import androidx.compose.runtime.MutableState

/** Setzt die beiden Dialog-Zustände je nach [actions] zurück oder um. */
fun DialogStateReset(
    showDialog: MutableState<*>,
    pendingImportData: MutableState<*>,
    actions: Int,
) = {
    @Suppress("UNCHECKED_CAST")
    val show = showDialog as MutableState<Any?>
    @Suppress("UNCHECKED_CAST")
    val data = pendingImportData as MutableState<Any?>
    when (actions) {
        // Kinds 1 and above 3 store null in show, not false.
        0 -> {
            show.value = false
            data.value = true
        }
        1 -> {
            show.value = null
            data.value = "NEW"
        }
        2 -> {
            // Requires show to hold a Boolean; if it holds null, as after kinds 1 or 4 and up,
            // this cast throws.
            show.value = !(show.value as Boolean)
            // Data is cleared only when the toggle closed the dialog.
            if (!(show.value as Boolean)) data.value = ""
        }
        3 -> {
            show.value = false
            data.value = null
        }
        else -> {
            show.value = null
            data.value = null
        }
    }
}
