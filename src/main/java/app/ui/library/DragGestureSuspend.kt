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
    @JvmField val label: String,
    @JvmField val tag: (Offset) -> Unit,
    @JvmField val pointerScope: LayoutStateHolder,
    @JvmField val onLongPress: MutableState<Offset>,
    @JvmField val navState: HitTestLambda
) {

    suspend operator fun invoke(dragScope: PointerInputScope) {
        // When the label equals "Lixo", no drag detection is installed.
        if (label == "Lixo") {
            return
        }
        val onDragStart = FilterAction(tag, 3)
        val onDragEnd = DragStart(pointerScope, onLongPress)
        val onDragCancel = ReaderSliderCallback(pointerScope, onLongPress)
        val onDrag = ScreenLambda(0, navState, onLongPress)
        dragScope.detectDragGesturesAfterLongPress(
            onDragStart = onDragStart,
            onDragEnd = onDragEnd,
            onDragCancel = onDragCancel,
            onDrag = { change, dragAmount -> onDrag(change, dragAmount) }
        )
    }
}
