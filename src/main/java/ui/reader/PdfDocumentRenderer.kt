/*
 * Draws one PDF page with its ink and sticky notes. RenderPage holds the page bitmap, recycles it
 * when the item goes, and hands everything to PdfPageContent2. renderPage keeps the strokes and
 * redo stack as snapshot lists, so the Canvas redraws on change. It reloads them from stored JSON
 * and applies undo and redo only on the page named by LocalInkPage. Pointer input goes through
 * GestureDispatcher, which adds and erases strokes and reports them as JSON built by serialize.
 * touches is the distance test between a point and a stroke.
 */
package ui.reader

import kotlinx.coroutines.sync.Mutex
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
     * change on each undo/redo, [widthMultiplier] is the stroke width factor. [onDoubleTap] is the
     * double tap that deselects the tool. The three flags are the settings draw_with_finger,
     * double_tap_to_deselect and two_finger_scroll.
     */
    @Composable
    fun RenderPage(
        file: File,
        pageIndex: Int,
        mode: DisplayMode,
        inkColor: Int,
        annotations: List<AnnotationEntity>,
        pathsJson: String?,
        undoTick: Long,
        redoTick: Long,
        widthMultiplier: Float,
        renderer: PdfRenderer,
        mutex: Mutex,
        isDarkMode: Boolean,
        onStrokesChanged: (String) -> Unit,
        onSelectText: (String) -> Unit,
        onNoteTap: (Float, Float) -> Unit,
        onToggleControls: () -> Unit,
        onDictionaryText: (String) -> Unit,
        onDoubleTap: () -> Unit,
        drawWithFinger: Boolean,
        doubleTapToDeselect: Boolean,
        twoFingerScroll: Boolean,
    ) {
        // Keyed on file and page, so another page or file gets a fresh, empty holder.
        val bitmapState = remember(file, pageIndex) { mutableStateOf<Bitmap?>(null) }
        // Recycles the page bitmap when the item leaves the list.
        DisposableEffect(bitmapState) {
            // The holder is also disposed when the file or page changes, since that makes a new
            // state object.
            onDispose {
                // Recycled first, then cleared, so nothing draws a recycled bitmap after disposal.
                bitmapState.value?.recycle()
                bitmapState.value = null
            }
        }
        // The notes are copied into a new ArrayList, and a null JSON is passed as an empty string.
        // The flag uses rememberUpdatedState, so gesture code reads the current mode.
        PdfPageContent2(
            pageIndex, renderer, mutex, bitmapState,
            isDarkMode, mode, onToggleControls, inkColor, widthMultiplier, ArrayList(annotations), pathsJson ?: "",
            undoTick, redoTick,
            onNoteTap, onStrokesChanged, onDictionaryText,
            drawWithFinger, doubleTapToDeselect, twoFingerScroll, onDoubleTap,
            rememberUpdatedState(mode == DisplayMode.SELECT || mode == DisplayMode.DICTIONARY),
            remember { mutableStateOf<Offset?>(null) },
            remember { mutableStateOf<Offset?>(null) },
            remember { mutableStateOf<Size?>(null) },
            remember { mutableStateOf<Rect?>(null) },
            onDictionaryText,
            onSelectText,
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
        inkColor: Color,
        widthMultiplier: Float,
        annotations: List<TextBlock>,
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
        pageIndex: Int,
    ) {
        // Snapshot lists, so adding, removing or moving a stroke redraws the Canvas.
        val strokes = remember { mutableStateListOf<DrawnPath>() }
        val redoStack = remember { mutableStateListOf<DrawnPath>() }
        // The points of the stroke in progress, filled by the dispatcher.
        val points = remember { mutableStateListOf<StrokePoint>() }
        val currentStroke = remember { mutableStateOf<DrawnPath?>(null) }
        val erasePosition = remember { mutableStateOf<Offset?>(null) }
        // The last tap's time and position, kept across gestures for double-tap detection.
        val lastTapTime = remember { mutableLongStateOf(0L) }
        val lastTapPosition = remember { mutableStateOf(Offset.Zero) }
        // Effects and the dispatcher read onSave.value, so they always call the latest callback
        // without restarting.
        val onSave = rememberUpdatedState(onStrokesChanged)

        // The stored JSON is read again only when it differs from what this page holds, so a
        // save coming back from the database does not reset the strokes being drawn.
        LaunchedEffect(pathsJson) {
            if (pathsJson != serialize(strokes)) AnnotationJsonParser(pathsJson, strokes).parse()
        }
        // Undo and redo act on the page drawn on last, once per new tick.
        val isInkPage = LocalInkPage.current == pageIndex
        // Seeded with the current ticks, so a page scrolled into view later does not replay
        // earlier undos. Example: undoTick is 3 when the page appears, so the first run gets count
        // 0.
        val seenUndo = remember { mutableLongStateOf(undoTick) }
        val seenRedo = remember { mutableLongStateOf(redoTick) }
        LaunchedEffect(undoTick) {
            // The count is the new tick when this is the ink page and the tick is unseen, and 0
            // otherwise. The seen tick is updated either way.
            val count = if (isInkPage && undoTick != seenUndo.longValue) undoTick else 0L
            seenUndo.longValue = undoTick
            // Undo moves strokes into the redo stack. Redo below uses the same scheme with the
            // lists swapped.
            runEffect(LastItemMoveEffect(count, strokes, redoStack, { json: String -> onSave.value(json) }, null))
        }
        LaunchedEffect(redoTick) {
            val count = if (isInkPage && redoTick != seenRedo.longValue) redoTick else 0L
            seenRedo.longValue = redoTick
            runEffect(LastItemMoveNotifyEffect(count, redoStack, strokes, { json: String -> onSave.value(json) }, null))
        }


        // Rebuilt on each recomposition from the current tool, colour, width and settings.
        val dispatcher = GestureDispatcher(
            tool = mode,
            onTap = { x, y -> onNoteTap(x as Float, y as Float) },
            doubleTapEnabled = doubleTapToDeselect,
            onDoubleTap = onDoubleTap,
            allowTouch = drawWithFinger,
            points = points,
            inkColor = inkColor.value.toLong(),
            widthMultiplier = widthMultiplier,
            requireSingleTouch = twoFingerScroll,
            lastTapTime = lastTapTime,
            lastTapPosition = lastTapPosition,
            currentStroke = currentStroke,
            erasePosition = erasePosition,
            strokes = strokes,
            onStrokesChanged = { json -> redoStack.clear(); onSave.value(json) },
        )
        // The draw routine reads the committed strokes, the stroke in progress and the eraser ring
        // for the current mode.
        val draw = ScreenActions(strokes, mode, currentStroke, erasePosition, 1)
        Canvas(
            modifier = modifier
                // Offscreen so the eraser's clear blend mode only clears the ink, not the page.
                .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
                // Only the ink and note tools take pointers here; otherwise taps reach the page.
                .then(
                    if (mode in inkModes) Modifier.pointerInput(mode, inkColor, widthMultiplier, drawWithFinger, doubleTapToDeselect, twoFingerScroll) {
                        // The gesture block restarts only when one of the keys above changes, and
                        // it then uses the dispatcher from that composition.
                        dispatcher.handle(this)
                    } else Modifier
                ),
        ) { draw(this) }
        // The page's sticky notes over the ink.
        LocalStickyNoteActions.current?.let { (open, delete) ->
            Box(modifier = modifier) { StickyNoteMarkers(annotations, open, delete) }
        }
    }

    /**
     * The ink tools plus the note tool, the modes that take pointers on this layer.
     */
    private val inkModes = setOf(
        AnnotationTool.PEN, AnnotationTool.PENCIL, AnnotationTool.HIGHLIGHTER, AnnotationTool.ERASER, AnnotationTool.ANNOTATION,
    )

    /** The strokes as the JSON AnnotationJsonParser reads: tool, packed colour, width, points. */
    fun serialize(strokes: List<DrawnPath>): String {
        // With no strokes the result is an empty JSON array.
        val arr = JSONArray()
        for (path in strokes) {
            val stroke = JSONObject()
            stroke.put("tool", path.tool.name)
            // The packed colour is a ULong, so it is written as its decimal string. A JSON number
            // read back as a double could lose its low bits.
            stroke.put("color", path.color.value.toString())
            stroke.put("wm", path.widthMultiplier.toDouble())
            val pts = JSONArray()
            for (p in path.points) {
                // Coordinates and pressure are widened to doubles, under the keys x, y and p.
                pts.put(JSONObject().put("x", p.x.toDouble()).put("y", p.y.toDouble()).put("p", p.pressure.toDouble()))
            }
            stroke.put("points", pts)
            arr.put(stroke)
        }
        return arr.toString()
    }

    /** True when a stroke passes within [radius] of [pos]. */
    internal fun touches(path: DrawnPath, pos: Offset, radius: Float): Boolean {
        // A stroke with no points skips both tests and returns false.
        val pts = path.points
        // A single-point stroke is a dot, so only its distance to pos counts.
        if (pts.size == 1) return (Offset(pts[0].x, pts[0].y) - pos).getDistance() <= radius
        for (i in 1 until pts.size) {
            val a = Offset(pts[i - 1].x, pts[i - 1].y)
            val b = Offset(pts[i].x, pts[i].y)
            val ab = b - a
            val len2 = ab.x * ab.x + ab.y * ab.y
            // The projection of pos onto segment ab is clamped to the segment. A zero-length
            // segment uses t = 0 to avoid dividing by zero.
            val t = if (len2 == 0f) 0f else (((pos - a).x * ab.x + (pos - a).y * ab.y) / len2).coerceIn(0f, 1f)
            // Example: segment (0,0)-(10,0), pos (5,3), radius 4 gives t 0.5, nearest point (5,0),
            // distance 3, so it returns true.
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
