package app.dictionary;

public final class RetryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ReaderViewModel owner;
    public long offset;
    public Object resultValue;
    public int resultLabel;
    public final ReaderViewModel target;

    public RetryContinuation(ReaderViewModel readerViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.target = readerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        // The sign bit in resultLabel marks a resumption, and refreshWithDelay is re-entered with
        // a 0L argument.
        this.resultLabel |= Integer.MIN_VALUE;
        return ReaderViewModel.refreshWithDelay(this.target, 0L, this);
    }
}
