package ui.reader;

import androidx.compose.runtime.MutableState;

import coroutines.Continuation;
import functions.Function2;
import internal.SuspendLambdaBase;
import intrinsics.CoroutineSuspendState;
import core.Unit;
import runtime.CoroutineUtils;
import scope.CoroutineScope;

/**
 * Effect that clears $selectedText when the display mode leaves text selection.
 */
public final class ClearStateIfNotSelectedEffect extends SuspendLambdaBase implements Function2 {
    public final DisplayMode $mode;
    public final MutableState $selectedText;

    public ClearStateIfNotSelectedEffect(
        DisplayMode mode,
        MutableState selectedText,
        Continuation continuation) {
        super(2, continuation);
        this.$mode = mode;
        this.$selectedText = selectedText;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ClearStateIfNotSelectedEffect($mode, $selectedText, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClearStateIfNotSelectedEffect) create((CoroutineScope) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSuspendState suspended = CoroutineSuspendState.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(result);
        // SELECT and DICTIONARY both keep the selection, so switching between those two preserves
        // it. Any other mode, including a null $mode, sets it to null.
        if ($mode != DisplayMode.SELECT && $mode != DisplayMode.DICTIONARY) {
            $selectedText.setValue(null);
        }
        return Unit.INSTANCE;
    }
}
