/*
 * Resumption frame for DocumentSummaryFilter.emit. On resume it saves the result, sets the sign
 * bit of labelBits, and re-enters emit with a null value and this continuation.
 */
package app.dictionary;

public final class TransformCollectContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int labelBits;
    public final DocumentSummaryFilter collector;

    public TransformCollectContinuation(DocumentSummaryFilter collector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.labelBits |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
