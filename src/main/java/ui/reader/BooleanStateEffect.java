/*
 * Coroutine body that, when launched, reads a boolean from the captured MutableState through
 * NavHostComposables.readBoolean and passes it to the callback, completing without suspending.
 */
package ui.reader;

import androidx.compose.runtime.MutableState;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Effect that passes the boolean read from state to callback once per launch.
 */
public final class BooleanStateEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 callback;
    public final MutableState state;

    public BooleanStateEffect(MutableState state, Function1 callback, Continuation continuation) {
        super(2, continuation);
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new BooleanStateEffect(state, callback, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Every launch goes through create, so each run gets a fresh instance bound to its own
        // continuation, and the value argument is ignored.
        return ((BooleanStateEffect) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The state is read when the body runs rather than when the effect is built, so the
        // callback sees the value current at launch.
        callback.invoke(NavHostComposables.readBoolean(state));
        return Unit.INSTANCE;
    }
}
