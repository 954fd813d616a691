/*
 * Callback that resets a stored offset to zero, then runs the dismiss callback, in that order.
 */
package app.ui.library

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

class ResetOffsetAction(
    private val onDismiss : () -> Unit,
    private val offsetState : MutableState<Offset>,
) : () -> Unit {

    override fun invoke() {
        offsetState.value = Offset.Zero
        onDismiss()
    }
}
