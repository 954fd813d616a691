/*
 * Draws one thickness dot for a swatch: the width multiplier is used directly as a dp size, and
 * the Long's bits are read as a packed Color value.
 */
package ui.reader

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import androidx.compose.runtime.Composable

internal class ToolSwatchRecompose(
    private val widthMultiplier: Float,
    private val selected: Boolean,
    private val color: Long,
    private val onClick: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ThicknessDot(widthMultiplier.dp, selected, Color(color.toULong()), onClick)
    }
}
