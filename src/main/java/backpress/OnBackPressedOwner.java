package backpress;

import androidx.activity.OnBackPressedDispatcher;

public interface OnBackPressedOwner extends androidx.lifecycle.LifecycleOwner {
    /**
     * Implementers return the dispatcher this owner provides for back-press handling.
     */
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
