package ui.reader

import app.ui.settings.SettingsToggleHandler

internal class ForwardingAction(
    private val target: Any,
    private val value: Int,
    private val kind: Int,
) : () -> Unit {

    // kind tells which handler type target holds
    override fun invoke() {
        // Any kind other than 0 casts to SettingsToggleHandler. A mismatched holder throws
        // ClassCastException.
        when (kind) {
            0 -> (target as ReaderViewModelCallback)(value)
            else -> (target as SettingsToggleHandler)(value)
        }
    }
}
