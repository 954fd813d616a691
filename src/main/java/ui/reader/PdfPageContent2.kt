/*
 * Lays out one PDF page as a white, rounded, elevated card that fills the available width. A
 * LaunchedEffect runs PdfPageLoader with the width in pixels, the page index, the mutex, the
 * renderer and bitmapState. The card's content comes from a PdfPageContent holder that receives
 * the same bitmapState, the selection states and the callbacks. All states are owned by the
 * caller, and this composable passes them on without reading them. PdfPageContent's constructor
 * takes its arguments by position, so they must stay in exactly this order.
 */
package ui.reader

import kotlinx.coroutines.sync.Mutex
import android.graphics.pdf.PdfRenderer
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

/**
 * Selection and drag values arrive as MutableState parameters, so the caller owns them and they
 * outlive recompositions of this composable.
 */
@Composable
fun PdfPageContent2(
        pageIndex: Int,
        renderer: PdfRenderer,
        mutex: Mutex,
        bitmapState: MutableState<android.graphics.Bitmap?>,
        isDarkMode: Boolean,
        mode: AnnotationTool,
        onToggleControls: () -> Unit,
        inkColor: Int,
        widthMultiplier: Float,
        annotations: ArrayList<TextBlock>,
        pathsJson: String,
        undoTick: Long,
        redoTick: Long,
        onNoteTap: (Float, Float) -> Unit,
        onStrokesChanged: (String) -> Unit,
        onDictionaryText: (String) -> Unit,
        drawWithFinger: Boolean,
        doubleTapToDeselect: Boolean,
        twoFingerScroll: Boolean,
        onDoubleTap: () -> Unit,
        selecting: State<Boolean>,
        dragStart: MutableState<Offset?>,
        dragEnd: MutableState<Offset?>,
        imageSize: MutableState<Size?>,
        selectionRect: MutableState<Rect?>,
        onDictionaryClick: (String) -> Unit,
        onSelectClick: (String) -> Unit
) = BoxWithConstraints {
    // maxWidth is in dp, and converting it through the current density gives whole pixels: 360 dp
    // at density 3 gives 1080 px, which becomes the width handed to the loader.
    val screenWidthPx = with(LocalDensity.current) { this@BoxWithConstraints.maxWidth.roundToPx() }
    // Re-render the page bitmap whenever the page, the available width or the renderer changes
    LaunchedEffect(pageIndex, screenWidthPx, renderer) {
        // Because the effect is keyed, a change of page, width or renderer cancels the load in
        // progress and starts a new one. Changes to isDarkMode or any other parameter do not
        // trigger a reload.
        PdfPageLoader(screenWidthPx, pageIndex, mutex, renderer, bitmapState)
    }
    // The card container is always white, whatever isDarkMode.
    Card(modifier = Modifier.fillMaxWidth().testTag("page:$pageIndex"),
         shape = RoundedCornerShape(12.dp),
         colors = CardDefaults.cardColors(containerColor = Color.White),
         elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
         content = { with(PdfPageContent(
                 isDarkMode,
                 mode,
                 onToggleControls,
                 inkColor,
                 widthMultiplier,
                 annotations,
                 pathsJson,
                 undoTick,
                 redoTick,
                 onNoteTap,
                 onStrokesChanged,
                 onDictionaryText,
                 drawWithFinger,
                 doubleTapToDeselect,
                 twoFingerScroll,
                 onDoubleTap,
                 selecting,
                 bitmapState,
                 dragStart,
                 dragEnd,
                 imageSize,
                 selectionRect,
                 onDictionaryClick,
                 onSelectClick,
                 pageIndex)) { Content() } })
}
