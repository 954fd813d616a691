package ui.reader

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.dictionary.ReaderViewModel

/** The ink tool bar of the reader, shown while the tools are not hidden. */
class ReaderScreenVisibilityLambda(
    val toolState: State<AnnotationTool>,
    val colorState: State<Int>,
    val widthState: State<Float>,
    val viewModel: ReaderViewModel,
    val undoTick: MutableLongState,
    val redoTick: MutableLongState
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Codes 0, 1 and 2 on the same viewModel pair with onToolChanged, onColorChanged and
        // onWidthChanged. Only the undo and redo callbacks are remembered across recompositions.
        ReaderToolsBar(
            activeTool = toolState.value,
            activeColor = colorState.value,
            activeWidth = widthState.value,
            onToolChanged = ReaderViewModelCallback(viewModel, 0),
            onColorChanged = ReaderViewModelCallback(viewModel, 1),
            onWidthChanged = ReaderViewModelCallback(viewModel, 2),
            onUndo = remember { TimeUpdateLambda(0, undoTick) },
            onRedo = remember { TimeUpdateLambda(1, redoTick) }
        )
    }
}
