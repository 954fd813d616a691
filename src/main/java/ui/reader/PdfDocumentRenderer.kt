package ui.reader

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.navigation.ScreenActions
import br.com.briderio.data.entity.AnnotationEntity
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/** An element of a page's overlay: the page's sticky notes. */
typealias TextBlock = AnnotationEntity

/**
 * The page whose ink history undo and redo act on: the page drawn on last (0 = none yet).
 * Provided by ReaderContentScreen.
 */
val LocalInkPage = compositionLocalOf { 0 }

/** What a tap and a long press on a sticky note marker do: open it, delete it. */
val LocalStickyNoteActions = compositionLocalOf<Pair<(AnnotationEntity) -> Unit, (AnnotationEntity) -> Unit>?> { null }

/** One page of the reader: bitmap, ink layer and its gestures, and the stroke JSON. */
object PdfDocumentRenderer {

    /**
     * One page item of the page list. [inkColor] is the ARGB ink colour, [undoTick]/[redoTick]
     * change on each undo/redo, [scale] is the stroke width factor. Callbacks: [onStrokeChange]
     * the page's stroke JSON, [onTextChange] text selected with SELECT, [onDrawingChange] a
     * sticky-note tap, [onPageTap] a tap while reading, [onEraseChange] text for the dictionary,
     * [onLongPress] the double tap that deselects the tool. The three flags are the settings
     * draw_with_finger, double_tap_to_deselect and two_finger_scroll.
     */
    @Composable
    fun RenderPage(
        file: File,
        pageIndex: Int,
        displayMode: DisplayMode,
        inkColor: Int,
        annotations: List<AnnotationEntity>,
        pathsJson: String?,
        undoTick: Long,
        redoTick: Long,
        scale: Float,
        renderer: PdfRenderer,
        pageSource: PdfSource,
        isDarkMode: Boolean,
        onStrokeChange: (String) -> Unit,
        onTextChange: (String) -> Unit,
        onDrawingChange: (Float, Float) -> Unit,
        onPageTap: () -> Unit,
        onEraseChange: (String) -> Unit,
        onLongPress: () -> Unit,
        isSelectable: Boolean,
        isInteractive: Boolean,
        isEditable: Boolean,
    ) {
        val bitmapState = remember(file, pageIndex) { mutableStateOf<Bitmap?>(null) }
        // Recycles the page bitmap when the item leaves the list.
        DisposableEffect(bitmapState) {
            onDispose {
                bitmapState.value?.recycle()
                bitmapState.value = null
            }
        }
        PdfPageContent2(
            pageIndex, renderer, pageSource, bitmapState,
            isDarkMode, displayMode, onPageTap, inkColor, scale, ArrayList(annotations), pathsJson ?: "",
            undoTick, redoTick,
            onDrawingChange, onStrokeChange, onEraseChange,
            isSelectable, isInteractive, isEditable, onLongPress,
            rememberUpdatedState(displayMode == DisplayMode.SELECT || displayMode == DisplayMode.DICTIONARY),
            remember { mutableStateOf<Offset?>(null) },
            remember { mutableStateOf<Offset?>(null) },
            remember { mutableStateOf<Size?>(null) },
            remember { mutableStateOf<Rect?>(null) },
            onEraseChange,
            onTextChange,
        )
    }

    /**
     * The ink layer over a page bitmap: committed strokes, the stroke being drawn, the eraser
     * ring, the drawing gestures of the active tool and the undo/redo effects of this page.
     */
    @Composable
    fun renderPage(
        modifier: Modifier,
        mode: DisplayMode,
        backgroundColor: Color,
        textSize: Float,
        textBlocks: List<TextBlock>,
        pageText: String,
        selectionStart: Long,
        selectionEnd: Long,
        onWordClick: (Float, Float) -> Unit,
        onLinkClick: (String) -> Unit,
        onHighlight: (String) -> Unit,
        isVertical: Boolean,
        isRightToLeft: Boolean,
        showGrid: Boolean,
        onCopy: () -> Unit,
        pageIndex: Int,
    ) {
        val strokes = remember { mutableStateListOf<DrawnPath>() }
        val redoStack = remember { mutableStateListOf<DrawnPath>() }
        val points = remember { mutableStateListOf<StrokePoint>() }
        val currentStroke = remember { mutableStateOf<DrawnPath?>(null) }
        val erasePosition = remember { mutableStateOf<Offset?>(null) }
        val lastTapTime = remember { mutableLongStateOf(0L) }
        val lastTapPosition = remember { mutableStateOf(Offset.Zero) }
        val onSave = rememberUpdatedState(onLinkClick)

        // The stored JSON is read again only when it differs from what this page holds, so a
        // save coming back from the database does not reset the strokes being drawn.
        LaunchedEffect(pageText) {
            if (pageText != serialize(strokes)) AnnotationJsonParser(pageText, strokes).parse()
        }
        // Undo and redo act on the page drawn on last, once per new tick.
        val isInkPage = LocalInkPage.current == pageIndex
        val seenUndo = remember { mutableLongStateOf(selectionStart) }
        val seenRedo = remember { mutableLongStateOf(selectionEnd) }
        LaunchedEffect(selectionStart) {
            val count = if (isInkPage && selectionStart != seenUndo.longValue) selectionStart else 0L
            seenUndo.longValue = selectionStart
            runEffect(LastItemMoveEffect(count, strokes, redoStack, { json: String -> onSave.value(json) }, null))
        }
        LaunchedEffect(selectionEnd) {
            val count = if (isInkPage && selectionEnd != seenRedo.longValue) selectionEnd else 0L
            seenRedo.longValue = selectionEnd
            runEffect(LastItemMoveNotifyEffect(count, redoStack, strokes, { json: String -> onSave.value(json) }, null))
        }


        val dispatcher = GestureDispatcher(
            tool = mode,
            onTap = { x, y -> onWordClick(x as Float, y as Float) },
            drawingEnabled = isRightToLeft,
            onDoubleTap = onCopy,
            allowTouch = isVertical,
            points = points,
            layerId = backgroundColor.value.toLong(),
            strokeWidth = textSize,
            requireSingleTouch = showGrid,
            lastTapTime = lastTapTime,
            lastTapPosition = lastTapPosition,
            currentStroke = currentStroke,
            erasePosition = erasePosition,
            strokes = strokes,
            onStrokesChanged = { json -> redoStack.clear(); onSave.value(json) },
        )
        val draw = ScreenActions(strokes, mode, currentStroke, erasePosition, 1)
        Canvas(
            modifier = modifier
                // Offscreen so the eraser's clear blend mode only clears the ink, not the page.
                .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
                // Only the ink and note tools take pointers here; otherwise taps reach the page.
                .then(
                    if (mode in inkModes) Modifier.pointerInput(mode, backgroundColor, textSize, isVertical, isRightToLeft, showGrid) {
                        dispatcher.handle(this)
                    } else Modifier
                ),
        ) { draw(this) }
        // The page's sticky notes over the ink.
        LocalStickyNoteActions.current?.let { (open, delete) ->
            Box(modifier = modifier) { StickyNoteMarkers(textBlocks, open, delete) }
        }
    }

    private val inkModes = setOf(
        AnnotationTool.PEN, AnnotationTool.PENCIL, AnnotationTool.HIGHLIGHTER, AnnotationTool.ERASER, AnnotationTool.ANNOTATION,
    )

    /** The strokes as the JSON AnnotationJsonParser reads: tool, packed colour, width, points. */
    fun serialize(strokes: List<DrawnPath>): String {
        val arr = JSONArray()
        for (path in strokes) {
            val obj = JSONObject()
            obj.put("tool", path.tool.name)
            obj.put("color", path.color.value.toString())
            obj.put("wm", path.widthMultiplier.toDouble())
            val pts = JSONArray()
            for (p in path.points) {
                pts.put(JSONObject().put("x", p.x.toDouble()).put("y", p.y.toDouble()).put("p", p.pressure.toDouble()))
            }
            obj.put("points", pts)
            arr.put(obj)
        }
        return arr.toString()
    }

    /** True when a stroke passes within [radius] of [pos]. */
    internal fun touches(path: DrawnPath, pos: Offset, radius: Float): Boolean {
        val pts = path.points
        if (pts.size == 1) return (Offset(pts[0].x, pts[0].y) - pos).getDistance() <= radius
        for (i in 1 until pts.size) {
            val a = Offset(pts[i - 1].x, pts[i - 1].y)
            val b = Offset(pts[i].x, pts[i].y)
            val ab = b - a
            val len2 = ab.x * ab.x + ab.y * ab.y
            val t = if (len2 == 0f) 0f else (((pos - a).x * ab.x + (pos - a).y * ab.y) / len2).coerceIn(0f, 1f)
            if ((a + ab * t - pos).getDistance() <= radius) return true
        }
        return false
    }
}

/** Runs an effect class (a suspend CoroutineScope.() -> Unit) in the LaunchedEffect's scope. */
@Suppress("UNCHECKED_CAST")
internal suspend fun CoroutineScope.runEffect(effect: Any) {
    (effect as suspend CoroutineScope.() -> Unit).invoke(this)
}
