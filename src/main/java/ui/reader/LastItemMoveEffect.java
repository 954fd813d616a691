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
 * Effect that moves the top of stack onto list and reports what remains in stack.
 */
public final class LastItemMoveEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final long count;
    public final SnapshotStateList stack;
    public final SnapshotStateList list;
    public final Function1 onResult;

    public LastItemMoveEffect(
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
        return new LastItemMoveEffect(count, stack, list, onResult, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LastItemMoveEffect) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Nothing moves unless count is positive and the stack holds an entry. A zero count or an
        // empty stack is a no-op, and onResult is not called.
        if (count > 0) {
            if (!stack.isEmpty()) {
                // Move the last stack entry onto the list, then report the remaining stack
                list.add(stack.remove(stack.size() - 1));
                // This runs after the removal, so the report excludes the moved entry. For
                // example, stack [a, b, c] reports the join of [a, b].
                onResult.invoke(NavHostComposables.joinStack(stack));
            }
        }
        return Unit.INSTANCE;
    }
}
