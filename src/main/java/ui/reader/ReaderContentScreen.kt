/*
 * Draws the pages of an open PDF in a LazyColumn and keeps the state around it.
 * TransformGestureCollector writes pinch gestures into zoom and pan states, which a graphicsLayer
 * applies as scale and translation over the whole list. A LaunchedEffect keyed on jumpPage scrolls
 * to a requested page. Ink strokes pass through onInk, which records the page drawn on, and
 * LocalInkPage publishes that page (or the first visible one) for undo and redo.
 * PdfPageListContent supplies the page items.
 */
package ui.reader

import kotlinx.coroutines.sync.Mutex
import android.graphics.pdf.PdfRenderer
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import br.com.briderio.data.entity.AnnotationEntity
import br.com.briderio.data.entity.DrawingEntity
import java.io.File

/**
 * The page list of an open PDF (also called PdfReaderContent): a LazyColumn of pages with pinch
 * zoom (1 to 4, only while reading), the jump to a page and the report of the page shown.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ReaderContentScreen(
    file: File,
    pageCount: Int,
    listState: LazyListState,
    mode: DisplayMode,
    inkColor: Int,
    annotations: List<*>,
    drawings: List<*>,
    jumpPage: Int,
    undoTick: Long,
    redoTick: Long,
    widthMultiplier: Float,
    renderer: PdfRenderer,
    mutex: Mutex,
    isDarkMode: Boolean,
    onJumpDone: () -> Unit,
    onStrokesChanged: (Int, String) -> Unit,
    onSelectText: HighlightUpdater,
    onNoteTap: (Int, Float, Float) -> Unit,
    onDictionaryText: HighlightUpdater,
    onToggleControls: () -> Unit,
    onDoubleTap: () -> Unit,
    drawWithFinger: Boolean,
    doubleTapToDeselect: Boolean,
    twoFingerScroll: Boolean,
) {
    // Holds the zoom factor, starting at 1 (no scale), and the pan offset.
    // TransformGestureCollector writes both, and the graphicsLayer below reads them.
    val zoom = remember { mutableFloatStateOf(1f) }
    val pan = remember { mutableStateOf(Offset.Zero) }
    // Created once with the two states, so the collector keeps writing to the same objects
    // whenever pointerInput restarts.
    val gesture = remember { TransformGestureCollector(zoom, pan) }
    // The page drawn on last: undo and redo act on its strokes.
    val inkPage = remember { mutableIntStateOf(0) }
    // rememberUpdatedState keeps the newest onStrokesChanged, so the once-remembered onInk lambda
    // does not call a stale callback.
    val save = rememberUpdatedState(onStrokesChanged)
    // Remembered once so the page list gets a stable callback. It marks the page as the ink page
    // first, then saves that page's stroke JSON through the latest callback.
    val onInk = remember { { page: Int, json: String -> inkPage.intValue = page; save.value(page, json) } }

    // Keyed on jumpPage alone, so the effect relaunches only when jumpPage changes value.
    // pageCount and onJumpDone are the values captured when that launch started.
    LaunchedEffect(jumpPage) { ScrollToItemEffect(jumpPage, pageCount, listState, onJumpDone) }

    // Until a page is drawn on, undo and redo act on the page shown.
    val historyPage = if (inkPage.intValue != 0) inkPage.intValue else listState.firstVisibleItemIndex + 1
    // historyPage treats 0 as "nothing drawn yet", and firstVisibleItemIndex is 0-based, hence the
    // + 1. Example: with no ink and item 4 first on screen, undo targets page 5; after drawing on
    // page 2, it targets page 2 whatever is shown.
    CompositionLocalProvider(LocalInkPage provides historyPage) {
        // pointerInput is keyed on mode, so changing the display mode restarts the input block.
        // Outside DisplayMode.NONE the block returns without collecting. The graphicsLayer scales
        // the list together with its 12 dp content padding.
        LazyColumn(
            state = listState,
            modifier = Modifier
                .fillMaxSize()
                .testTag("reader_pages")
                // Pinch zoom only while reading, so the ink tools keep every pointer.
                .pointerInput(mode) { if (mode == DisplayMode.NONE) gesture.collect(this) }
                .graphicsLayer(
                    scaleX = zoom.floatValue,
                    scaleY = zoom.floatValue,
                    translationX = pan.value.x,
                    translationY = pan.value.y,
                ),
            contentPadding = PaddingValues(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            content = PdfPageListContent(
                pageCount, annotations as List<AnnotationEntity>, drawings as List<DrawingEntity>, file, mode, inkColor, undoTick, redoTick, widthMultiplier,
                renderer, mutex, isDarkMode,
                onInk, onSelectText, onNoteTap, onToggleControls, onDictionaryText, onDoubleTap,
                drawWithFinger, doubleTapToDeselect, twoFingerScroll,
            ),
        )
    }
}

/** The current 1-based page held in [state]. */
fun currentPage(state: androidx.compose.runtime.State<Int>): Int = state.value

/** Helpers of the reader screen. */
object ReaderScreenHelpers {
    /**
     * Delegates to currentPage, so both return the state's current value.
     */
    fun pageOf(state: androidx.compose.runtime.State<Int>): Int = currentPage(state)
}

/** The value of a page state as a slider position. */
fun androidx.compose.runtime.State<Int>.progressValue(): Float = value.toFloat()
