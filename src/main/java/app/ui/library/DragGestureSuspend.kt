package app.ui.library

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import common.FilterAction

/**
 * The long-press drag of a document card: start, move (the offset follows the finger and the folder
 * under it is found), drop or cancel.
 */
class DragGestureSuspend(
    @JvmField val collectionName: String,
    @JvmField val onDragStarted: (Offset) -> Unit,
    @JvmField val onDrop: FolderAction,
    @JvmField val dragOffset: MutableState<Offset>,
    @JvmField val onDragMove: DragMoveAction
) {

    suspend operator fun invoke(pointerScope: PointerInputScope) {
        // In the trash ("Lixo") no drag detection is installed.
        if (collectionName == "Lixo") {
            return
        }
        val onDragStart = FilterAction(onDragStarted, 3)
        val onDragEnd = DragEndAction(onDrop, dragOffset)
        val onDragCancel = DragCancelAction(onDrop, dragOffset)
        val onDrag = ScreenLambda(0, onDragMove, dragOffset)
        pointerScope.detectDragGesturesAfterLongPress(
            onDragStart = onDragStart,
            onDragEnd = onDragEnd,
            onDragCancel = onDragCancel,
            onDrag = { change, dragAmount -> onDrag(change, dragAmount) }
        )
    }
}
