/*
 * Wraps CustomThicknessDialog as a composable lambda, passing the captured starting width, colour,
 * eraser flag and both callbacks in order.
 */
package ui.reader

import androidx.compose.runtime.Composable

internal class ReaderStateWrapper(
    private val initialWidth: Float,
    private val initialColor: Int,
    private val showEraser: Boolean,
    private val onWidthSelected: (Float) -> Unit,
    private val onDismiss: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CustomThicknessDialog(initialWidth, initialColor, showEraser, onWidthSelected, onDismiss)
    }
}
