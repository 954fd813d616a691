package androidx.compose.runtime.livedata;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.H_2;

/**
 * Forwards every value it receives, along with the held MutableState, to
 * LiveDataAdapterKt$observeAsState$1.a.
 */
public final class a_2 implements H_2 {
    public final MutableState a;

    public a_2(MutableState mutableState) {
        this.a = mutableState;
    }

    @Override
    public final void a(Object obj) {
        LiveDataAdapterKt$observeAsState$1.a(this.a, obj);
    }
}
