package app.ui.settings

import androidx.compose.runtime.MutableState

/**
 * Sets a [MutableState<Boolean>] flag to a fixed value when invoked.
 *
 * @param flagState The boolean state to update.
 * @param kind      0 → set to true; any other value → set to false.
 */
internal class FlagSetterAction(
    private val flagState: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {
    /**
     * The current flag value is never read, so invoking this again and again gives the same
     * result.
     */
    override fun invoke() {
        when (kind) {
            0    -> flagState.value = true
            else -> flagState.value = false
        }
    }
}
