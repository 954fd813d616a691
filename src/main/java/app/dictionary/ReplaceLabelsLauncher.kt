/*
 * Moves the label rename onto the IO dispatcher and suspends until it returns.
 */
package app.dictionary

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ReplaceLabelsLauncher(viewModel: LibraryViewModel, oldLabel: String, newLabel: String) {
    withContext(Dispatchers.IO) {
        ReplaceLabelJob(viewModel, oldLabel, newLabel)
    }
}
