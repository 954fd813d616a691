package backpress;

public interface OnBackPressedOwner extends androidx.lifecycle.v_2 {
    /**
     * Implementers return the dispatcher this owner provides for back-press handling.
     */
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
