/*
 * Wraps the reader's tool overlay in a slide-and-fade transition. Its content is built by
 * ReaderScreenVisibilityLambda from the tool, colour and width state, the view model and the undo
 * and redo tick counters. The class keeps these references and passes them along unchanged on
 * every composition.
 */
package ui.reader

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import app.dictionary.ReaderViewModel

/**
 * Reader overlay whose visibility is read from toolsHidden during composition. Changing that state
 * animates the overlay in or out.
 */
internal class ReaderScreenAnimatedContent(
    private val toolsHidden: androidx.compose.runtime.MutableState<Boolean>,
    private val toolState: androidx.compose.runtime.State<AnnotationTool>,
    private val colorState: androidx.compose.runtime.State<Int>,
    private val widthState: androidx.compose.runtime.State<Float>,
    private val viewModel: ReaderViewModel,
    private val undoTick: androidx.compose.runtime.MutableLongState,
    private val redoTick: androidx.compose.runtime.MutableLongState
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // visible is the inverse of toolsHidden, so setting toolsHidden to true plays the exit
        // animation, and the overlay leaves composition once that animation ends.
        AnimatedVisibility(
            visible = !toolsHidden.value,
            enter = slideInHorizontally() + fadeIn(),
            exit = slideOutHorizontally() + fadeOut()
        ) {
            // this is the AnimatedVisibility content scope, handed on so the built content runs
            // inside the transition.
            ReaderScreenVisibilityLambda(toolState, colorState, widthState, viewModel, undoTick, redoTick)(this)
        }
    }
}
