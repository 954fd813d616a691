/*
 * Shows one rendered PDF page with its overlays, and in select or dictionary mode lets the user
 * drag out a region and act on the text in it. Content reads the page bitmap from a caller-owned
 * state and shows a spinner while it is null. Once a bitmap is present, it is drawn full width,
 * optionally color-inverted, under the annotation and stroke layer from PdfDocumentRenderer. In
 * the two selection modes a drag layer and a canvas go on top, linked to the action buttons
 * through the shared dragStart, dragEnd, imageSize and selectionRect states. A button click hands
 * the extracted text to a callback and clears selectionRect, which hides the buttons.
 */
package ui.reader

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.max

/**
 * The MutableState parameters belong to the caller. This class writes imageSize from layout and
 * clears selectionRect after a click, and it passes the same holders to the drag handler and the
 * drawer so they all share one selection.
 */
class PdfPageContent(
    private val invertColors: Boolean,
    private val mode: DisplayMode,
    private val onToggleControls: () -> Unit,
    private val inkColor: Int,
    private val widthMultiplier: Float,
    private val annotations: List<TextBlock>,
    private val pathsJson: String,
    private val undoTick: Long,
    private val redoTick: Long,
    private val onNoteTap: (Float, Float) -> Unit,
    private val onStrokesChanged: (String) -> Unit,
    private val onDictionaryText: (String) -> Unit,
    private val drawWithFinger: Boolean,
    private val doubleTapToDeselect: Boolean,
    private val twoFingerScroll: Boolean,
    private val onDoubleTap: () -> Unit,
    private val selecting: androidx.compose.runtime.State<Boolean>,
    private val pageBitmap: androidx.compose.runtime.MutableState<android.graphics.Bitmap?>,
    private val dragStart: androidx.compose.runtime.MutableState<Offset?>,
    private val dragEnd: androidx.compose.runtime.MutableState<Offset?>,
    private val imageSize: androidx.compose.runtime.MutableState<Size?>,
    private val selectionRect: androidx.compose.runtime.MutableState<Rect?>,
    private val onDictionaryClick: (String) -> Unit,
    private val onSelectClick: (String) -> Unit,
    private val pageIndex: Int,
) {
    /**
     * This must be called inside a Column because it is an extension on ColumnScope. It recomposes
     * when pageBitmap or selectionRect change, since their values are read here.
     */
    @Composable
    fun ColumnScope.Content() {
        Box(modifier = Modifier.fillMaxWidth()) {
            val bitmap = pageBitmap.value
            if (bitmap != null) {
                // Inverts the RGB channels and keeps alpha unchanged
                val filter = if (invertColors) {
                    // Each color channel becomes 255 minus its value, so a red of 30 turns into
                    // 225, while the last row passes alpha through.
                    ColorFilter.colorMatrix(
                        ColorMatrix(floatArrayOf(
                            -1f, 0f, 0f, 0f, 255f,
                            0f, -1f, 0f, 0f, 255f,
                            0f, 0f, -1f, 0f, 255f,
                            0f, 0f, 0f, 1f, 0f
                        ))
                    )
                } else null
                val imageBitmap = bitmap.asImageBitmap()
                // A new handler is built only when mode or onToggleControls changes. The pointerInput keys
                // then restart the gesture with it.
                val handler: suspend PointerInputScope.() -> Unit = remember(mode, onToggleControls) { { TapGestureHandler(mode, onToggleControls) } }
                Image(
                    bitmap = imageBitmap,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .pointerInput(mode, handler),
                    contentScale = ContentScale.FillWidth,
                    colorFilter = filter
                )
                // This layer comes after the Image and matches the Box size, so it sits over the
                // page and, as a later child, gets the first chance at pointer input.
                PdfDocumentRenderer.renderPage(
                    modifier = Modifier.matchParentSize(),
                    mode = mode,
                    inkColor = Color(inkColor),
                    widthMultiplier = widthMultiplier,
                    annotations = annotations,
                    pathsJson = pathsJson,
                    undoTick = undoTick,
                    redoTick = redoTick,
                    onNoteTap = onNoteTap,
                    onStrokesChanged = onStrokesChanged,
                    onDictionaryText = onDictionaryText,
                    drawWithFinger = drawWithFinger,
                    doubleTapToDeselect = doubleTapToDeselect,
                    twoFingerScroll = twoFingerScroll,
                    onDoubleTap = onDoubleTap,
                    pageIndex = pageIndex,
                )
                // In other modes no selection UI is composed, and selectionRect is left as it is.
                if (mode == DisplayMode.SELECT || mode == DisplayMode.DICTIONARY) {
                    // The laid-out size of this layer is stored in imageSize on every size change,
                    // so the drag handler that receives imageSize gets the current bounds.
                    val dragModifier = Modifier.matchParentSize().onSizeChanged { imageSize.value = it.toSize() }
                    // The lambda is rebuilt only when the selecting state object changes, but
                    // pointerInput is keyed on Unit, so the running gesture coroutine stays in
                    // place across recompositions.
                    val gestureHandler: suspend PointerInputScope.() -> Unit = remember(selecting) { { DragGestureHandler(selecting, dragStart, dragEnd, selectionRect, imageSize) } }
                    val composedModifier = dragModifier
                        .pointerInput(Unit, gestureHandler)
                    // This is remembered without keys, so one drawer lambda holding the
                    // selectionRect holder is kept while this position stays composed.
                    val drawer: DrawScope.() -> Unit = remember { { CropCornerDrawer(selectionRect) } }
                    Canvas(modifier = composedModifier, onDraw = drawer)
                    val selection = selectionRect.value
                    if (selection != null) {
                        val selectionWidth = selection.width
                        val selectionHeight = selection.height
                        // Buttons appear only when both sides exceed 40 pixels, so a 300 by 30
                        // selection shows none.
                        if (selectionWidth > 40f && selectionHeight > 40f) {
                            // Place the action buttons above the selection when there is no room below it
                            val offset = if (selection.bottom + 150 > bitmap.height) {
                                // For example, with a bitmap 2000 high and a selection from 1800
                                // to 1900, 1900 + 150 exceeds 2000, so the row goes to 1800 - 120
                                // = 1680. The max stops the offset from going negative.
                                max(0, selection.top.toInt() - 120)
                            } else {
                                // With room below, a selection ending at 500 puts the row at 516,
                                // just under it.
                                selection.bottom.toInt() + 16
                            }
                            // The lambda is reused until the offset changes, and it shifts the row
                            // vertically in raw pixels with no horizontal shift.
                            val offsetLambda = remember<Density.() -> IntOffset>(offset) { { IntOffset(0, offset) } }
                            Box(
                                modifier = Modifier
                                    .offset(offsetLambda)
                                    .fillMaxWidth()
                            ) {
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.Center,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    if (mode == DisplayMode.DICTIONARY) {
                                        val buttonColors = ButtonDefaults.buttonColors(
                                            containerColor = Color(0xFF3B82F6)
                                        )
                                        Button(
                                            onClick = {
                                                TextSelectionProcessor.getTextFromSelection(selection, bitmap, 0f, 0f, Triple(null, 1f, 1f))?.let { onDictionaryClick(it) }
                                                selectionRect.value = null
                                            },
                                            modifier = Modifier.height(36.dp),
                                            shape = RoundedCornerShape(8.dp),
                                            colors = buttonColors,
                                            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp)
                                        ) {
                                            Text(ReaderButtonLabels.dictionary())
                                        }
                                    }
                                    if (mode == DisplayMode.SELECT) {
                                        val buttonColors = ButtonDefaults.buttonColors(
                                            containerColor = Color(0xFF10B981)
                                        )
                                        Button(
                                            onClick = {
                                                TextSelectionProcessor.getTextFromSelection(selection, bitmap, 0f, 0f, Triple(null, 1f, 1f))?.let { onSelectClick(it) }
                                                selectionRect.value = null
                                            },
                                            modifier = Modifier.height(36.dp),
                                            shape = RoundedCornerShape(8.dp),
                                            colors = buttonColors,
                                            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp)
                                        ) {
                                            Text(ReaderButtonLabels.select())
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Until pageBitmap holds a bitmap, a 600 dp box with a centered spinner stands in
                // for the page.
                Box(
                    modifier = Modifier.fillMaxWidth().height(600.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(modifier = Modifier.size(32.dp), color = Color(0xFF4F46E5))
                }
            }
        }
    }
}
