package ui.reader

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import app.dictionary.ReaderViewModel2

/**
 * Reader overlay whose visibility is read from hiddenState during composition. Changing that state
 * animates the overlay in or out.
 */
internal class ReaderScreenAnimatedContent(
    private val hiddenState: androidx.compose.runtime.MutableState<Boolean>,
    private val pageState: androidx.compose.runtime.State<AnnotationTool>,
    private val pageCountState: androidx.compose.runtime.State<Int>,
    private val scrollState: androidx.compose.runtime.State<Float>,
    private val readerState: ReaderViewModel2,
    private val lastTapTime: androidx.compose.runtime.MutableLongState,
    private val lastScrollTime: androidx.compose.runtime.MutableLongState
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The overlay slides sideways and fades on both enter and exit. Once hidden, it leaves
        // composition after the exit animation ends.
        AnimatedVisibility(
            visible = !hiddenState.value,
            enter = slideInHorizontally() + fadeIn(),
            exit = slideOutHorizontally() + fadeOut()
        ) {
            ReaderScreenVisibilityLambda(pageState, pageCountState, scrollState, readerState, lastTapTime, lastScrollTime)(this)
        }
    }
}
