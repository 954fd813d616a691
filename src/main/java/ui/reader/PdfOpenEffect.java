/*
 * Opens a PDF from a coroutine and publishes the descriptor, the PdfRenderer and its page count
 * into three Compose state holders. The file is opened read-only and wrapped in a renderer before
 * any state is written, so a failure in open or in the renderer constructor leaves all three
 * states as they were. Errors are printed rather than thrown.
 */
package ui.reader;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

import java.io.File;

/**
 * Opens file read-only and publishes the descriptor, the renderer and the page count into Compose
 * state.
 */
public final class PdfOpenEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final File file;
    public final MutableState<ParcelFileDescriptor> fd;
    public final MutableState<PdfRenderer> renderer;
    public final MutableIntState pageCount;

    public PdfOpenEffect(
        File file,
        MutableState<ParcelFileDescriptor> fd,
        MutableState<PdfRenderer> renderer,
        MutableIntState pageCount,
        Continuation continuation) {
        super(2, continuation);
        this.file = file;
        this.fd = fd;
        this.renderer = renderer;
        this.pageCount = pageCount;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PdfOpenEffect(file, fd, renderer, pageCount, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PdfOpenEffect) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        try {
            ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            PdfRenderer renderer;
            // If the renderer constructor throws, as for a file that is not a valid PDF, the
            // descriptor is closed before rethrowing because no state holds it yet.
            try {
                renderer = new PdfRenderer(descriptor);
            } catch (Exception e) {
                descriptor.close();
                throw e;
            }
            fd.setValue(descriptor);
            this.renderer.setValue(renderer);
            // If getPageCount throws here, fd and renderer are already set while pageCount keeps
            // its old value.
            pageCount.setIntValue(renderer.getPageCount());
        } catch (Exception e) {
            // Any exception ends the effect normally with Unit, so the launching scope sees no
            // failure.
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
