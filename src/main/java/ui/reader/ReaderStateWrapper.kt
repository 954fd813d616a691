package ui.reader

import androidx.compose.runtime.Composable

internal class ReaderStateWrapper(
    private val value: Float,
    private val steps: Int,
    private val enabled: Boolean,
    private val onValueChange: (Float) -> Unit,
    private val onFinished: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The arguments are positional, in CustomThicknessDialog's parameter order.
        CustomThicknessDialog(value, steps, enabled, onValueChange, onFinished)
    }
}
