/*
 * Builds a click handler that hides a menu and passes a reading status string to the callback.
 */
package app.ui.library

import androidx.compose.runtime.MutableState

/** Closes the menu and reports the chosen reading status. */
private fun ReadingStatusAction(
    onStatusSelected: DocumentActions,
    menu: MutableState<Boolean>,
    statusIdx: Int,
) = {
    when (statusIdx) {
        // Index 0 gives READ, 1 gives TO_READ, and any other value gives READING.
        0 -> {
            menu.value = false
            onStatusSelected("READ")
        }

        1 -> {
            menu.value = false
            onStatusSelected("TO_READ")
        }

        else -> {
            menu.value = false
            onStatusSelected("READING")
        }
    }
}
