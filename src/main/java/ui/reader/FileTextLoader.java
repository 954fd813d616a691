/*
 * Reads a text file into a Compose state from a coroutine. invoke copies the captured path,
 * context and state into a fresh instance for the new continuation and runs invokeSuspend once,
 * which writes either the file's full text or a localized error message into contentState.
 */
package ui.reader;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import br.com.briderio.R;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;
import kotlinx.coroutines.CoroutineScope;

import java.io.File;

/**
 * Coroutine body that reads the file at path into contentState. Every outcome, including
 * failure, becomes a displayed string rather than a thrown exception.
 */
public final class FileTextLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String path;
    public final Context context;
    public final MutableState contentState;

    public FileTextLoader(String path, Context context, MutableState contentState, Continuation continuation) {
        super(2, continuation);
        this.path = path;
        this.context = context;
        this.contentState = contentState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new FileTextLoader(path, context, contentState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FileTextLoader) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        try {
            File file = new File(path);
            // Checking exists first lets a missing path show the not-found text, while a path that
            // exists but cannot be read, such as a directory, throws and reaches the catch.
            if (file.exists()) {
                // The whole file is decoded as UTF-8 into one string held in memory.
                contentState.setValue(FilesKt.readText(file, Charsets.UTF_8));
            } else {
                contentState.setValue(context.getString(R.string.reader_error_file_not_found));
            }
        } catch (Exception e) {
            String message = e.getMessage();
            // A null exception message is replaced by an empty string so the format argument is
            // never null.
            contentState.setValue(context.getString(R.string.reader_error_loading, message == null ? "" : message));
        }
        return Unit.INSTANCE;
    }
}
