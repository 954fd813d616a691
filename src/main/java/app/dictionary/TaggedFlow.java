package app.dictionary;

public final class TaggedFlow implements flow.ProviderInfo {
    public final int mode;
    public final flow.ProviderInfo upstream;
    public final String tag;

    public TaggedFlow(flow.ProviderInfo upstreamFlow, String tag, int mode) {
        this.mode = mode;
        this.upstream = upstreamFlow;
        this.tag = tag;
    }

    @Override
    public final Object collect(flow.Collector flowCollector, suspending.Continuation continuation) {
        Object result;
        // Mode 0 wraps the collector in filter mode 0, and any other mode uses filter mode 1, with
        // the same tag either way.
        switch (this.mode) {
            case 0:
                DocumentSummaryFilter filter = new DocumentSummaryFilter(flowCollector, this.tag, 0);
                result = this.upstream.collect(filter, continuation);
                // COROUTINE_SUSPENDED is passed through so the caller suspends, and any completed
                // result becomes Unit.
                return result != intrinsics.CoroutineSuspendState.COROUTINE_SUSPENDED ? core.Unit.INSTANCE : result;
            default:
                DocumentSummaryFilter otherFilter = new DocumentSummaryFilter(flowCollector, this.tag, 1);
                result = this.upstream.collect(otherFilter, continuation);
                return result != intrinsics.CoroutineSuspendState.COROUTINE_SUSPENDED ? core.Unit.INSTANCE : result;
        }
    }
}
