/*
 * Holds a ReaderToolsBar call as a composable lambda object. The tool, colour index, width
 * multiplier and five callbacks are fixed at construction, so every invocation renders the bar
 * with exactly those values.
 */
package ui.reader

import androidx.compose.runtime.Composable

internal class ToolsBarRecompose(
    private val tool: AnnotationTool,
    private val colorIndex: Int,
    private val widthMultiplier: Float,
    private val onToolSelect: ReaderViewModelCallback,
    private val onColorChange: ReaderViewModelCallback,
    private val onWidthChange: ReaderViewModelCallback,
    private val onUndo: () -> Unit,
    private val onRedo: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ReaderToolsBar(tool, colorIndex, widthMultiplier, onToolSelect, onColorChange, onWidthChange, onUndo, onRedo)
    }
}
