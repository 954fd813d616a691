/*
 * Resumption frame for a FlowCollector's emit. invokeSuspend records the result, marks labelBits
 * with the sign bit as a resume, and calls emit again, passing null and itself.
 */
package app.dictionary;

public final class SharedCollectContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int labelBits;
    public final kotlinx.coroutines.flow.FlowCollector collector;

    public SharedCollectContinuation(kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation continuation) {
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
