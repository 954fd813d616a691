/*
 * Routes one untyped value into ReaderViewModel according to the index fixed at construction.
 * Indices 0 to 3 cast the value and write a view-model state or call updateMetadata. Indices 4 to
 * 6 launch a task on viewModelScope with Dispatchers.IO. The expected value type depends on the
 * index, so a mismatched pair throws ClassCastException.
 */
package ui.reader

import androidx.lifecycle.viewModelScope
import app.dictionary.DownloadingState
import app.dictionary.ClearCacheTask
import app.dictionary.DoiImportTask
import app.dictionary.DeleteHighlightCoroutine
import app.dictionary.ReaderViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReaderViewModelCallback(
    val viewModel: ReaderViewModel,
    val index: Int,
) : (Any?) -> Unit {

	override operator fun invoke(value: Any?) {
	    // Any index not matched below sets the dictionary panel (messageSink) from an Int argument.
	    when(index) {
	        0 -> {
	            val mode = value as DisplayMode
	            // Choosing the mode already shown sets NONE instead, so the same callback opens
	            // and closes a panel.
	            viewModel.displayMode.value = if (viewModel.displayMode.value == mode) DisplayMode.NONE else mode
	        }
	        1 -> viewModel.selectedColor.value = value as Int
	        2 -> viewModel.scale.value = value as Float
	        3 -> {
	            val p = value as MetadataParams
	            viewModel.updateMetadata(
	                p.docType, p.authorLastName, p.authorFirstName, p.title,
	                p.subtitle, p.edition, p.city, p.publisher, p.year,
	                p.journal, p.volume, p.pages, p.url, p.accessDate,
	            )
	        }
	        // The cast runs inside the coroutine, so a wrong type fails there, not in invoke. The
	        // task is cancelled with viewModelScope when the view model is cleared.
	        4 -> viewModel.viewModelScope.launch(
	            Dispatchers.IO,
	            block = { ClearCacheTask(viewModel, value as Long).run() },
	        )
	        5 -> viewModel.viewModelScope.launch(
	            Dispatchers.IO,
	            block = { DoiImportTask(viewModel, value as String).run() },
	        )
	        6 -> viewModel.viewModelScope.launch(
	            Dispatchers.IO,
	            block = { DeleteHighlightCoroutine(viewModel, value as Long).run() },
	        )
	        else -> viewModel.messageSink.value = DownloadingState(value as Int)
	    }
	}
}
