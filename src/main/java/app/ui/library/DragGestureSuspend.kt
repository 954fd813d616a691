@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui.library

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import common.FilterAction
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class DragGestureSuspend(
    @JvmField val label: String,
    @JvmField val tag: LongPressCallback,
    @JvmField val pointerScope: DragPointerScope,
    @JvmField val onLongPress: MutableState<Offset>,
    @JvmField val navState: HitTestLambda,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    // Pointer input scope the gesture detection runs on, set by create.
    @JvmField
    var onDrag: Any? = null
    // Resume label of the coroutine.
    @JvmField
    var pressOffset: Int = 0

    /**
     * Builds a fresh coroutine instance that carries the same captured values and stores the
     * pointer scope for invokeSuspend.
     */
    override fun create(outputContentDescription: Any?, completion: Continuation<*>): Continuation<Unit> {
        val n = DragGestureSuspend(label, tag, pointerScope, onLongPress, navState, completion as Continuation<Any?>)
        n.onDrag = outputContentDescription
        return n
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Each invocation starts a new coroutine rather than reusing this instance's state.
        return (create(p1 as PointerInputScope, p2 as Continuation<Unit>) as DragGestureSuspend).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineState = COROUTINE_SUSPENDED
        // State 0 is the first run and state 1 is resuming after the drag detection suspended. Any
        // other state is rejected.
        if (this.pressOffset != 0) {
            if (this.pressOffset != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            result.getOrThrow()
        } else {
            result.getOrThrow()
            val dragScope = onDrag as PointerInputScope
            // When the label equals "Lixo", no drag detection is installed.
            if (label == "Lixo") {
                return Unit
            }
            val onDragStart = FilterAction(tag, 3)
            val onDragEnd = DragStart(pointerScope, onLongPress)
            val onDragCancel = ReaderSliderCallback(pointerScope, onLongPress)
            val onLongPressFn = ScreenLambda(0, navState, onLongPress)
            // The state is advanced before the suspending call, so that a resume lands in the
            // state 1 branch.
            this.pressOffset = 1
            if (detectDragGesturesAfterLongPress(dragScope, onDragStart, onDragEnd, onDragCancel, onLongPressFn, this) == coroutineState) {
                return coroutineState
            }
        }
        return Unit
    }
}
