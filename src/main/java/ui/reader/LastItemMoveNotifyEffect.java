package ui.reader;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Same move as LastItemMoveEffect, but it reports list instead of the remaining stack.
 */
public final class LastItemMoveNotifyEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final long count;
    public final SnapshotStateList stack;
    public final SnapshotStateList list;
    public final Function1 onResult;

    public LastItemMoveNotifyEffect(
        long count,
        SnapshotStateList stack,
        SnapshotStateList list,
        Function1 onResult,
        Continuation continuation) {
        super(2, continuation);
        this.count = count;
        this.stack = stack;
        this.list = list;
        this.onResult = onResult;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LastItemMoveNotifyEffect(count, stack, list, onResult, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LastItemMoveNotifyEffect) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // A zero or negative count, or an empty stack, leaves both lists untouched and skips
        // onResult.
        if (count > 0) {
            if (!stack.isEmpty()) {
                // Move the last stack entry onto the list, then report the list
                list.add(stack.remove(stack.size() - 1));
                // The list already holds the moved entry. For example, list [x] with stack [a, b]
                // reports the join of [x, b].
                onResult.invoke(NavHostComposables.joinStack(list));
            }
        }
        return Unit.INSTANCE;
    }
}
