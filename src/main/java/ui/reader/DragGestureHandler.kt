/*
 * Turns pointer drags into a crop rectangle held in shared state. A drag starts a selection only
 * when selecting holds true and imageSize is known. Each move adds the drag delta to dragEnd,
 * clamps it to the image bounds and rebuilds cropRect from the two points with min and max, so
 * dragging up or left still gives a positive size. For example, start (100,100) dragged to
 * (40,300) gives left 40, top 100, right 100, bottom 300.
 */
package ui.reader

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Configura os gestos de arrastar para selecionar a área de recorte
 */
suspend fun PointerInputScope.DragGestureHandler(
    selecting: State<*>,
    dragStart: MutableState<Offset?>,
    dragEnd: MutableState<Offset?>,
    cropRect: MutableState<Rect?>,
    imageSize: MutableState<Size?>
) {
    detectDragGestures(
        onDragStart = { offset ->
            // Só inicia a seleção com o modo ativo e a imagem medida
            if (selecting.value == true && imageSize.value != null) {
                // Both ends begin at the touch point and the old rectangle is cleared, so each
                // drag starts a fresh selection.
                dragStart.value = offset
                dragEnd.value = offset
                cropRect.value = null
            }
        },
        onDragEnd = {
            // Descarta seleções sem área
            if (cropRect.value?.isEmpty == true) {
                // Clearing dragStart makes later move events do nothing until a new valid start;
                // dragEnd keeps its last value until the next start resets it.
                cropRect.value = null
            }
            dragStart.value = null
        },
        onDrag = { change, dragAmount ->
            val start = dragStart.value ?: return@detectDragGestures
            val bounds = imageSize.value ?: return@detectDragGestures
            change.consume()
            val current = (dragEnd.value ?: start) + dragAmount
            val end = Offset(
                current.x.coerceIn(0f, bounds.width),
                current.y.coerceIn(0f, bounds.height)
            )
            dragEnd.value = end
            cropRect.value = Rect(
                left = minOf(start.x, end.x),
                top = minOf(start.y, end.y),
                right = maxOf(start.x, end.x),
                bottom = maxOf(start.y, end.y)
            )
        }
    )
}
