package androidx.compose.runtime.livedata;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Observer;

/**
 * Writes every value it receives into the held MutableState, as observeAsState's observer does.
 */
public final class a_2 implements Observer {
    public final MutableState a;

    public a_2(MutableState mutableState) {
        this.a = mutableState;
    }

    @Override
    public final void onChanged(Object obj) {
        this.a.setValue(obj);
    }
}
