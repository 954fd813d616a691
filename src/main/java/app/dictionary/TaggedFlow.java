/*
 * A Flow that wraps upstream. Each collect wraps the downstream collector in a
 * DocumentSummaryFilter that carries tag and a filter mode: 0 for mode 0 and 1 for any other mode.
 * Upstream is then collected through that filter.
 */
package app.dictionary;

public final class TaggedFlow implements kotlinx.coroutines.flow.Flow {
    public final int mode;
    public final kotlinx.coroutines.flow.Flow upstream;
    public final String tag;

    public TaggedFlow(kotlinx.coroutines.flow.Flow upstream, String tag, int mode) {
        this.mode = mode;
        this.upstream = upstream;
        this.tag = tag;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector flowCollector, kotlin.coroutines.Continuation continuation) {
        Object result;
        switch (this.mode) {
            case 0:
                DocumentSummaryFilter filter = new DocumentSummaryFilter(flowCollector, this.tag, 0);
                result = this.upstream.collect(filter, continuation);
                // Only the suspension marker is passed back unchanged; any other return from
                // upstream becomes Unit.
                return result != kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? kotlin.Unit.INSTANCE : result;
            default:
                DocumentSummaryFilter otherFilter = new DocumentSummaryFilter(flowCollector, this.tag, 1);
                result = this.upstream.collect(otherFilter, continuation);
                return result != kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? kotlin.Unit.INSTANCE : result;
        }
    }
}
