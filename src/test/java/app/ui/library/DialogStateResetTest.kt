/*
 * Checks DialogStateReset's switching between dialog kinds on plain MutableState holders, with no
 * UI: a new kind opens the dialog with NEW data, and the same kind again closes it and empties the
 * data.
 */
package app.ui.library

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import org.junit.Assert.assertEquals
import org.junit.Test

class DialogStateResetTest {
    @Test
    fun theToggleOpensADialogThatAnotherKindLeftAtNull() {
        val show: MutableState<Any?> = mutableStateOf(true)
        val data: MutableState<Any?> = mutableStateOf("texto")
        DialogStateReset(show, data, 1)()
        // Calling kind 2 after kind 1 leaves the dialog open with data NEW, and a second call with
        // kind 2 closes it and sets the data to an empty string.
        DialogStateReset(show, data, 2)()
        assertEquals(true, show.value)
        assertEquals("NEW", data.value)
        DialogStateReset(show, data, 2)()
        assertEquals(false, show.value)
        assertEquals("", data.value)
    }
}
