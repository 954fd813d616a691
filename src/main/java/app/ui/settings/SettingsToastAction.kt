/*
 * Wraps a view model and a context as a no-argument action that posts a localized notice through
 * setMessage.
 */
package app.ui.settings

import android.content.Context
import app.dictionary.PdfSettingsViewModel
import br.com.briderio.R

private class SettingsToastAction(
    private val viewModel: PdfSettingsViewModel,
    private val context: Context,
    private val mode: Int = 0
) : () -> Unit {
    override fun invoke() {
        // Mode 0 picks the coming-soon text, and any other value picks the not-available text.
        val message = when (mode) {
            0 -> context.getString(R.string.feature_coming_soon)
            else -> context.getString(R.string.feature_not_available)
        }
        viewModel.setMessage(message)
    }
}
