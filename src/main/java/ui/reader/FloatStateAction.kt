/*
 * A no-argument action that delivers a fixed float. The state constructor sets kind 0 and writes
 * the value into the MutableFloatState, and the callback constructor sets kind 1 and passes the
 * value to ReaderViewModelCallback.
 */
package ui.reader

import androidx.compose.runtime.MutableFloatState

internal class FloatStateAction private constructor(
    private val kind: Int,
    private val value: Float,
    private val target: Any
) : () -> Unit {
    constructor(callback: ReaderViewModelCallback, value: Float) : this(1, value, callback)

    constructor(state: MutableFloatState, value: Float) : this(0, value, state)

    override fun invoke() {
        when (kind) {
            0 -> (target as MutableFloatState).floatValue = value
            else -> (target as ReaderViewModelCallback).invoke(value)
        }
    }
}
