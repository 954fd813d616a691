package ui.reader

import androidx.compose.runtime.MutableLongState

/**
 * 把当前时间写入状态
 */
class TimeUpdateLambda(
    val mode: Int,
    val timeState: MutableLongState
) : () -> Unit {
    /**
     * Overwrites timeState with wall-clock milliseconds. The value written is the same for either
     * mode.
     */
    override operator fun invoke() {
        val id = mode
        val state = timeState
        if (id == 0) {
            state.longValue = System.currentTimeMillis()
        } else {
            state.longValue = System.currentTimeMillis()
        }
    }
}
