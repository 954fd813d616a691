/*
 * Resumption frame for DocumentSummaryFilter.emit. invokeSuspend stores the result, sets the sign
 * bit of labelBits to mark a resume, and calls emit again with a null value and itself.
 */
package app.dictionary;

public final class FilterCollectContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int labelBits;
    public final DocumentSummaryFilter collector;

    public FilterCollectContinuation(DocumentSummaryFilter collector, kotlin.coroutines.Continuation continuation) {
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
