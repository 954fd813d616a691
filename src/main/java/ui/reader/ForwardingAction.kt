package ui.reader

import app.ui.settings.SettingsToggleHandler

internal class ForwardingAction(
    private val onAnnotate: Any,
    private val action: Int,
    private val arg: Int,
) : () -> Unit {

    // arg tells which handler type onAnnotate holds
    override fun invoke() {
        // Any arg other than 0 casts to SettingsToggleHandler. A mismatched holder throws
        // ClassCastException.
        when (arg) {
            0 -> (onAnnotate as ReaderViewModelCallback)(action)
            else -> (onAnnotate as SettingsToggleHandler)(action)
        }
    }
}
