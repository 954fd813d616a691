/*
 * Builds a click handler that closes a menu and then runs the given action; calling
 * DismissingAction only creates the lambda, and nothing happens until it is invoked.
 */
package app.ui.library

import androidx.compose.runtime.MutableState

/** Closes the menu, then runs [action]. */
internal fun DismissingAction(
    action: () -> Unit,
    menu: MutableState<Boolean>,
    actionIdx: Int,
) = {
    when (actionIdx) {
        // Every actionIdx, unknown ones included, does the same thing: hide the menu first, then
        // run action.
        0 -> {
            menu.value = false
            action()
        }

        1 -> {
            menu.value = false
            action()
        }

        2 -> {
            menu.value = false
            action()
        }

        3 -> {
            menu.value = false
            action()
        }

        4 -> {
            menu.value = false
            action()
        }

        5 -> {
            menu.value = false
            action()
        }

        6 -> {
            menu.value = false
            action()
        }

        else -> {
            menu.value = false
            action()
        }
    }
}
