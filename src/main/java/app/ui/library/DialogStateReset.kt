package app.ui.library

import androidx.compose.runtime.MutableState

/** Resets or toggles the two dialog states, depending on [kind]. */
fun DialogStateReset(
    showDialog: MutableState<*>,
    pendingImportData: MutableState<*>,
    kind: Int,
) = {
    @Suppress("UNCHECKED_CAST")
    val show = showDialog as MutableState<Any?>
    @Suppress("UNCHECKED_CAST")
    val data = pendingImportData as MutableState<Any?>
    when (kind) {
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
            // A null show, as after kinds 1 or 4 and up, counts as closed, so the toggle opens it.
            show.value = show.value != true
            // Data is cleared only when the toggle closed the dialog.
            if (show.value != true) data.value = ""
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
