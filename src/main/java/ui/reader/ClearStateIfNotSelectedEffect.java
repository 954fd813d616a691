package ui.reader;

import androidx.compose.runtime.MutableState;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Effect that clears selectedText when the display mode leaves text selection.
 */
public final class ClearStateIfNotSelectedEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AnnotationTool mode;
    public final MutableState selectedText;

    public ClearStateIfNotSelectedEffect(
        AnnotationTool mode,
        MutableState selectedText,
        Continuation continuation) {
        super(2, continuation);
        this.mode = mode;
        this.selectedText = selectedText;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ClearStateIfNotSelectedEffect(mode, selectedText, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ClearStateIfNotSelectedEffect) create((CoroutineScope) scope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // SELECT and DICTIONARY both keep the selection, so switching between those two preserves
        // it. Any other mode, including a null mode, sets it to null.
        if (mode != AnnotationTool.SELECT && mode != AnnotationTool.DICTIONARY) {
            selectedText.setValue(null);
        }
        return Unit.INSTANCE;
    }
}
