/*
 * Shows text in a full-screen, vertically scrolling serif reader whose font size lives in state
 * owned by the caller, so both a pinch gesture and the caller can change it. The outer box applies
 * the screen padding and background and receives gestures, while the inner text scrolls and keeps
 * its own 24dp inset.
 */
package ui.reader

import androidx.compose.foundation.background
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * text.value must be non-null whenever this is composed, since it is read with !!. Passing in a
 * scrollState that the caller remembers lets the caller read or restore the scroll position.
 */
@Composable
fun TextReaderContent(
    text: MutableState<String?>,
    fontSize: MutableState<Float>,
    padding: PaddingValues,
    scrollState: ScrollState = rememberScrollState(),
) {
    // Pinch zoom scales the font instead of the view: each gesture event multiplies fontSize by
    // its zoom factor, so 16 × 1.25 gives 20; results outside 12..48 are dropped.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .background(MaterialTheme.colorScheme.background)
            .pointerInput(Unit) {
                // Gestão de zoom via font size
                TransformGestureHandler(fontSize).handle(this)
            }
    ) {
        // Line height follows the font size at 1.5 times, so a 20sp font gets 30sp lines.
        Text(
            text = text.value!!,
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(24.dp),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = fontSize.value.sp,
            fontFamily = FontFamily.Serif,
            lineHeight = (fontSize.value * 1.5f).sp
        )
    }
}
