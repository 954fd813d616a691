/*
 * Resumption frame for a FlowCollector's emit. When resumed, it keeps the incoming result, flags
 * labelBits with the sign bit, and re-enters emit with null and this continuation.
 */
package app.dictionary;

public final class MapCollectContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int labelBits;
    public final kotlinx.coroutines.flow.FlowCollector collector;

    public MapCollectContinuation(kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation continuation) {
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
