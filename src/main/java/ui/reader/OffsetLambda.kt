package ui.reader

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

// Offset block that places content at a fixed vertical position
class OffsetLambda(
    private val yOffset: Int // Y-axis offset value
) : (Density) -> IntOffset {
    /**
     * Density is ignored; yOffset is used as-is in pixels, and X is always zero.
     */
    override fun invoke(density: Density): IntOffset {
        return IntOffset(0, yOffset) // Returns offset with zero X and specified Y
    }
}
