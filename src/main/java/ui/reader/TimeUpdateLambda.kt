/*
 * Each call stores System.currentTimeMillis() into timeState, giving observers a new value per
 * tap; mode 0 and other modes write identically.
 */
package ui.reader

import androidx.compose.runtime.MutableLongState

/**
 * Writes the current time into the state.
 */
class TimeUpdateLambda(
    val mode: Int,
    val timeState: MutableLongState
) : () -> Unit {
    override operator fun invoke() {
        if (mode == 0) {
            timeState.longValue = System.currentTimeMillis()
        } else {
            timeState.longValue = System.currentTimeMillis()
        }
    }
}
