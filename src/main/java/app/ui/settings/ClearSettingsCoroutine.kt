/*
 * Suspend callback that clears the view model's pending folder state to null and ignores the scope
 * it is given.
 */
package app.ui.settings

import app.dictionary.PdfSettingsViewModel
import kotlinx.coroutines.CoroutineScope

class ClearSettingsCoroutine(
    val viewModel: PdfSettingsViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        this.viewModel.pendingFolderState.value = null
    }
}
