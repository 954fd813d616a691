/*
 * Builds the reader screen's main content as a lambda for a slot that hands in padding. A single
 * Box stacks four layers in drawing order: the page view (or a spinner while loading), a pulsing
 * badge for the note tool, a bottom overlay, and a fullscreen exit button. Each layer reads its
 * state holders inside the lambda, so Compose recomposes it when those holders change. Fullscreen
 * state ties the layers together: it drops the incoming padding, hides the bottom overlay and
 * shows the exit button, and either the content or the exit button can flip it.
 */
package ui.reader

import android.content.SharedPreferences
import android.graphics.pdf.PdfRenderer
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.IconButton
import app.dictionary.ReaderViewModel
import app.ui.library.SlideOffsets
import kotlinx.coroutines.sync.Mutex as ReaderState
import java.io.File

/**
 * Returns the body for a padding-taking content slot. State holders are passed in, not values, and
 * are read inside the lambda, so changes are seen on the next recomposition. In fullscreen, the
 * incoming padding is dropped and content fills the whole screen.
 */
fun ReaderScreenContent(
    fullscreen: MutableState<Boolean>,
    mutex: ReaderState,
    drawWithFinger: Boolean,
    doubleTapToDeselect: Boolean,
    twoFingerScroll: Boolean,
    fileState: State<File?>,
    pageCount: MutableIntState,
    currentPage: State<Int>,
    mode: State<DisplayMode>,
    inkColor: State<Int>,
    drawings: State<List<*>>,
    annotations: State<List<*>>,
    jumpPage: MutableIntState,
    undoTick: MutableLongState,
    redoTick: MutableLongState,
    inkWidth: State<Float>,
    pdfRenderer: MutableState<PdfRenderer?>,
    nightMode: MutableState<Boolean>,
    selectedText: MutableState<Any?>,
    viewModel: ReaderViewModel,
    noteDraft: MutableState<Any?>,
    activeNote: MutableState<Any?>,
    pendingNote: MutableState<Any?>,
    offsetDialog: MutableState<Any?>,
    pageOffset: MutableIntState,
    listState: LazyListState,
): @Composable (PaddingValues) -> Unit = { padding ->
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(if (fullscreen.value) PaddingValues(0.dp) else padding)
    ) {
        // Reading the holder here subscribes this composition to file changes.
        val file = fileState.value
        // Both conditions must hold: a loaded file with zero counted pages still shows the
        // spinner, not an empty reader.
        if (file != null && pageCount.intValue > 0) {
            // Handlers wrapped in remember keep their first instance across recompositions. A tap
            // with the note tool starts a note in pendingNote, a SELECT crop lands in
            // selectedText for the excerpt overlay, a DICTIONARY crop is looked up.
            val renderer = pdfRenderer.value
            // A tap on a sticky note marker opens it, a long press deletes it.
            val noteActions = Pair(
                remember { NoteEditCallback(0, noteDraft, activeNote) },
                remember(viewModel) { BadgeClickHandler(viewModel, 0) },
            )
            // If the file and page count are ready but no renderer exists yet, this branch draws
            // nothing, not even the spinner. Descendants read noteActions through the composition
            // local rather than as parameters.
            if (renderer != null) CompositionLocalProvider(LocalStickyNoteActions provides noteActions) {
                // Plain values are snapshots taken at this recomposition, while the callbacks
                // capture state holders, so a remembered callback still writes to live state.
                // Callbacks keyed on viewModel are rebuilt when a different view model arrives.
                // The others keep their first instance for as long as this branch stays in the
                // composition.
                ReaderContentScreen(
                    file,
                    pageCount.intValue,
                    listState,
                    mode.value,
                    inkColor.value,
                    annotations.value,
                    drawings.value,
                    jumpPage.intValue,
                    undoTick.longValue,
                    redoTick.longValue,
                    inkWidth.value,
                    renderer,
                    mutex,
                    nightMode.value,
                    remember { { jumpPage.intValue = 0 } },
                    remember(viewModel) { { page: Int, json: String -> viewModel.saveDrawing(page, json) } },
                    remember { { page: Int, text: String -> selectedText.value = Pair(page, text) } },
                    remember { NoteStateHandler(pendingNote, activeNote, 0) },
                    remember(viewModel) { { _: Int, text: String -> viewModel.lookupWord(text) } },
                    remember { { fullscreen.value = !fullscreen.value } },
                    remember(viewModel) { { viewModel.resetDisplayMode() } },
                    drawWithFinger,
                    doubleTapToDeselect,
                    twoFingerScroll,
                )
            }
        } else {
            // Fills the space left after the padding and centres the spinner in it.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // The colour is fixed, so it does not follow the app theme or night mode.
                CircularProgressIndicator(color = Color(0xFF4F46E5))
            }
        }

        // A pulsing hint while the note tool is active
        if (mode.value == DisplayMode.ANNOTATION) {
            // Alpha moves from 0.75 to 1 over 700 ms, then reverses, so one full pulse takes 1.4
            // s. The transition exists only while the mode is ANNOTATION and is discarded when the
            // mode changes.
            val alpha by rememberInfiniteTransition(label = "pulse").animateFloat(
                initialValue = 0.75f,
                targetValue = 1f,
                animationSpec = infiniteRepeatable(
                    animation = tween(700),
                    repeatMode = RepeatMode.Reverse
                ),
                label = "alpha"
            )

            // Declared after the page content, so the Box draws it on top. Reading the animated
            // alpha here recomposes the badge on each frame of the pulse.
            Surface(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 8.dp),
                shape = RoundedCornerShape(24.dp),
                color = Color(0xFFF59E0B).copy(alpha = alpha),
                shadowElevation = 8.dp,
                content = ReaderButtonLabels.annotationModeLabel
            )
        }

        // Bottom centre
        AnimatedVisibility(
            visible = !fullscreen.value && pageCount.intValue > 0,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = fadeIn() + slideInVertically(initialOffsetY = SlideOffsets.enterOffset),
            exit = fadeOut() + slideOutVertically(targetOffsetY = SlideOffsets.exitOffset)
        ) {
            // Shown only outside fullscreen and once at least one page is counted.
            ReaderOverlayContent(offsetDialog, currentPage, pageCount, pageOffset, jumpPage)(this)
        }

        // Fullscreen drops the Box's padding, so statusBarsPadding keeps the button clear of the
        // status bar.
        AnimatedVisibility(
            visible = fullscreen.value,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .statusBarsPadding()
                .padding(16.dp),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // Clearing the flag restores the incoming padding, brings back the bottom overlay and
            // hides this button on the same recomposition.
            IconButton(onClick = { fullscreen.value = false }) { FullscreenExitIcon() }
        }
    }
}
