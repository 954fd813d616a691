package ui.reader

import androidx.compose.runtime.Composable

/**
 * Passes its four arguments unchanged to thicknessDot, with the color as a Long.
 */
internal class ToolSwatchRecompose(
    private val widthMultiplier: Float,
    private val selected: Boolean,
    private val color: Long,
    private val onClick: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        thicknessDot(widthMultiplier, selected, color, onClick)
    }
}
