package app.dictionary;

public final class DeleteFolderContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public LibraryViewModel owner;
    public long folderId;
    public Object result;
    public int labelBits;
    public final LibraryViewModel target;

    public DeleteFolderContinuation(LibraryViewModel viewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.target = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit in labelBits marks a resumption, and deleteFolder is re-entered with
        // a 0L argument.
        this.labelBits |= Integer.MIN_VALUE;
        return LibraryViewModel.deleteFolder(this.target, 0L, this);
    }
}
