package ui.reader

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.dictionary.ReaderViewModel2

/** 阅读器界面中工具栏的可见内容 */
class ReaderScreenVisibilityLambda(
    val toolState: State<AnnotationTool>,
    val brightnessState: State<Int>,
    val fontSizeState: State<Float>,
    val controller: ReaderViewModel2,
    val startTime: MutableLongState,
    val lastTime: MutableLongState
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Codes 0, 1 and 2 on the same controller pair with onSelect, onBrightnessChange and
        // onFontSizeChange. Only the time callbacks are remembered across recompositions.
        ReaderToolsBar(
            activeTool = toolState.value,
            activeColor = brightnessState.value,
            activeWidth = fontSizeState.value,
            onToolChanged = ReaderViewModelCallback(controller, 0),
            onColorChanged = ReaderViewModelCallback(controller, 1),
            onWidthChanged = ReaderViewModelCallback(controller, 2),
            onUndo = remember { TimeUpdateLambda(0, startTime) },
            onRedo = remember { TimeUpdateLambda(1, lastTime) }
        )
    }
}
