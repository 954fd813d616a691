package ui.reader

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.library.StateToggleAction

/**
 * AnimatedVisibility block for the reader screen overlay.
 */
@PublishedApi
internal class ReaderOverlayContent(
    private val offsetDialog: MutableState<Any?>,
    private val currentPage: androidx.compose.runtime.State<Int>,
    private val pageCount: MutableIntState,
    private val pageOffset: MutableIntState,
    private val jumpPage: MutableIntState
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // The padding keeps both surfaces 16dp from the side edges and 8dp above the bottom.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 8.dp)
        ) {
            // Tapping the centered indicator passes offsetDialog to StateToggleAction. The
            // indicator is at 0.9 alpha, more opaque than the slider's 0.5.
            Surface(
                onClick = StateToggleAction(offsetDialog, 6),
                modifier = Modifier.align(Alignment.Center),
                shape = RoundedCornerShape(16.dp),
                color = MaterialTheme.colorScheme.inverseSurface.copy(alpha = 0.9f)
            ) {
                ReaderPageIndicator(currentPage, pageCount, pageOffset)
            }
            Surface(
                modifier = Modifier.align(Alignment.CenterEnd),
                shape = RoundedCornerShape(16.dp),
                color = MaterialTheme.colorScheme.inverseSurface.copy(alpha = 0.5f)
            ) {
                // The lower bound is fixed at 1f. The upper bound is read from pageCount.intValue
                // on every recomposition, so pageCount 12 gives 1f..12f. A move sets jumpPage, so the
                // list scrolls to that page.
                Slider(
                    value = currentPage.progressValue(),
                    onValueChange = { jumpPage.intValue = it.toInt() },
                    modifier = Modifier
                        .width(130.dp)
                        .padding(horizontal = 12.dp),
                    valueRange = 1f..pageCount.intValue.toFloat(),
                )
            }
        }
    }
}
