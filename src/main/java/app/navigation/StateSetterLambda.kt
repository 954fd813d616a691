/*
 * Wraps writes to a Compose MutableState in a single Function1, where the kind chosen at
 * construction decides how invoke treats its argument. Kind 0 stores a Boolean, kind 1 reads an
 * Offset state and returns it rounded to an IntOffset, and kind 7 flips a Boolean state. Every
 * other kind stores the argument as a String. All kinds except 1 return Unit.
 */
package app.navigation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

/**
 * The state's real value type must match kind: the casts are unchecked, so a mismatch surfaces
 * only when the stored value is later read as its expected type.
 */
class StateSetterLambda(val state: MutableState<*>, val kind: Int) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (kind) {
            // BriderioAppContent uses kind 0 to set expandedState.
            0 -> { (state as MutableState<Boolean?>).value = value as Boolean }
            // Rounds each coordinate, e.g. Offset(3.4, -1.5) gives IntOffset(3, -1), since
            // roundToInt rounds halves toward positive infinity.
            1 -> {
                value as Density
                return IntOffset((state as MutableState<Offset>).value.x.roundToInt(), (state as MutableState<Offset>).value.y.roundToInt())
            }
            // A null value throws NullPointerException at the cast, here and in every String kind
            // below.
            2 -> { (state as MutableState<String?>).value = value as String }
            3 -> { (state as MutableState<String?>).value = value as String }
            4 -> { (state as MutableState<String?>).value = value as String }
            5 -> { (state as MutableState<String?>).value = value as String }
            6 -> { (state as MutableState<String?>).value = value as String }
            // Toggles the state; the passed Boolean is used only for its cast.
            7 -> {
                value as Boolean
                (state as MutableState<Boolean>).value = !(state as MutableState<Boolean>).value
            }
            8 -> { (state as MutableState<String?>).value = value as String }
            9 -> { (state as MutableState<String?>).value = value as String }
            10 -> { (state as MutableState<String?>).value = value as String }
            11 -> { (state as MutableState<String?>).value = value as String }
            12 -> { (state as MutableState<String?>).value = value as String }
            13 -> { (state as MutableState<String?>).value = value as String }
            14 -> { (state as MutableState<String?>).value = value as String }
            15 -> { (state as MutableState<String?>).value = value as String }
            16 -> { (state as MutableState<String?>).value = value as String }
            17 -> { (state as MutableState<String?>).value = value as String }
            18 -> { (state as MutableState<String?>).value = value as String }
            19 -> { (state as MutableState<String?>).value = value as String }
            20 -> { (state as MutableState<String?>).value = value as String }
            21 -> { (state as MutableState<String?>).value = value as String }
            22 -> { (state as MutableState<String?>).value = value as String }
            23 -> { (state as MutableState<String?>).value = value as String }
            24 -> { (state as MutableState<String?>).value = value as String }
            25 -> { (state as MutableState<String?>).value = value as String }
            26 -> { (state as MutableState<String?>).value = value as String }
            27 -> { (state as MutableState<String?>).value = value as String }
            28 -> { (state as MutableState<String?>).value = value as String }
            else -> { (state as MutableState<String?>).value = value as String }
        }
        // Every kind except 1 reaches here and returns Unit.
        return Unit
    }
}
