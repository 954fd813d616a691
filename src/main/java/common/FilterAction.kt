/*
 * Adapts a pointer callback into a function value; invoke passes each position to callback
 * unchanged.
 */
package common

import androidx.compose.ui.geometry.Offset

/** Hands a pointer position to [callback]; kind 3 is a drag's start. */
class FilterAction(private val callback: (Offset) -> Unit, private val kind: Int) : (Offset) -> Unit {
    override fun invoke(position: Offset) {
        callback(position)
    }
}
