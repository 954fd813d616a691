package app.dictionary;

import br.com.briderio.data.entity.FolderEntity;

public final class FolderCreateFunction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function6<Object, Object, Object, Object, Object, Object, Object> {
    public String name;
    public FolderEntity folder;
    public String parentId;
    public String driveId;
    public String displayName;

    public FolderCreateFunction(kotlin.coroutines.Continuation continuation) {
        // The arity is 6: five values plus the continuation.
        super(6, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {
        String str = (String) obj;
        FolderEntity folderEntity = (FolderEntity) obj2;
        String str2 = (String) obj3;
        String str3 = (String) obj4;
        String str4 = (String) obj5;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj6;
        // A fresh instance per call keeps the captured arguments of separate invocations apart.
        FolderCreateFunction folderCreateFunction = new FolderCreateFunction(continuation);
        folderCreateFunction.name = str;
        folderCreateFunction.folder = folderEntity;
        folderCreateFunction.parentId = str2;
        folderCreateFunction.driveId = str3;
        folderCreateFunction.displayName = str4;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        return folderCreateFunction.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspendState = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // This rethrows if result carries a failure. Otherwise it never suspends and packs the
        // five values in argument order.
        kotlin.ResultKt.throwOnFailure(result);
        return new DocumentFilter(this.name, this.folder, this.parentId, this.driveId, this.displayName);
    }
}
