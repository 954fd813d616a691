/*
 * A six-argument suspend function that packs five values into a DocumentFilter. invoke casts each
 * argument, builds a fresh instance that holds them with the given continuation, and runs
 * invokeSuspend at once. invokeSuspend rethrows a failed result and otherwise returns the new
 * DocumentFilter without suspending.
 */
package app.dictionary;

import br.com.briderio.data.entity.FolderEntity;

public final class DocumentFilterFunction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function6<Object, Object, Object, Object, Object, Object, Object> {
    public String filter;
    public FolderEntity folder;
    public String type;
    public String search;
    public String sortOrder;

    public DocumentFilterFunction(kotlin.coroutines.Continuation continuation) {
        // Arity 6 means five values plus the continuation.
        super(6, continuation);
    }

    @Override
    public final Object invoke(Object filterArg, Object folderArg, Object typeArg, Object searchArg, Object sortOrderArg, Object continuationArg) {
        String filter = (String) filterArg;
        FolderEntity folder = (FolderEntity) folderArg;
        String type = (String) typeArg;
        String search = (String) searchArg;
        String sortOrder = (String) sortOrderArg;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) continuationArg;
        // Each call gets its own instance, so calls do not share the mutable value fields; the
        // receiver only starts the call.
        DocumentFilterFunction combiner = new DocumentFilterFunction(continuation);
        combiner.filter = filter;
        combiner.folder = folder;
        combiner.type = type;
        combiner.search = search;
        combiner.sortOrder = sortOrder;
        return combiner.invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        return new DocumentFilter(this.filter, this.folder, this.type, this.search, this.sortOrder);
    }
}
