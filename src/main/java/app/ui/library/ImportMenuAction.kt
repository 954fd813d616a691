/*
 * Menu click handler that first hides the menu by setting its state to false, then opens the file
 * picker for ZIP files in mode 0 and for PDF files in any other mode.
 */
package app.ui.library

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState

class ImportMenuAction(private val launcher: ActivityResultLauncher<String>, state: MutableState<*>, private val mode: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    private val state = state as MutableState<Any?>

    override fun invoke() {
        when (mode) {
            0 -> {
                state.value = false
                launcher.launch("application/zip")
            }

            else -> {
                state.value = false
                launcher.launch("application/pdf")
            }
        }
    }
}
