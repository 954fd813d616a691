package ui.reader

import androidx.lifecycle.viewModelScope
import app.dictionary.DownloadingState
import app.dictionary.ClearCacheTask
import app.dictionary.DoiImportTask
import app.dictionary.ReaderSetBookmarkCoroutine
import app.dictionary.ReaderViewModel2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * One class serves several actions, chosen by index. The caller must pass the type that branch
 * casts to, or invoke throws ClassCastException.
 */
class ReaderViewModelCallback(
    viewModel: ReaderViewModel2,
    index: Int,
) : (Any?) -> Unit {

    val index = index
    val viewModel = viewModel


	override operator fun invoke(p1: Any?) {
	    // Any index not matched below sets downloadingState from an Int argument.
	    when(index) {
	        0 -> {
	            val mode = p1 as DisplayMode
	            // Choosing the mode already shown resets it to NONE, so the same control toggles
	            // it off.
	            viewModel.displayMode.value = if (viewModel.displayMode.value == mode) DisplayMode.NONE else mode
	        }
	        1 -> viewModel.selectedColor.value = p1 as Int
	        2 -> viewModel.scale.value = p1 as Float
	        3 -> {
	            val p = p1 as MetadataParams
	            viewModel.updateMetadata(
	                p.docType, p.authorLastName, p.authorFirstName, p.title,
	                p.subtitle, p.edition, p.city, p.publisher, p.year,
	                p.journal, p.volume, p.pages, p.url, p.accessDate,
	            )
	        }
	        // These tasks run on Dispatchers.IO in viewModelScope and are cancelled when the view
	        // model is cleared.
	        4 -> viewModel.viewModelScope.launch(
	            Dispatchers.IO,
	            block = { ClearCacheTask(viewModel, p1 as Long).run() },
	        )
	        5 -> viewModel.viewModelScope.launch(
	            Dispatchers.IO,
	            block = { DoiImportTask(viewModel, p1 as String).run() },
	        )
	        6 -> viewModel.viewModelScope.launch(
	            Dispatchers.IO,
	            block = { ReaderSetBookmarkCoroutine(viewModel, p1 as Long).run() },
	        )
	        else -> viewModel.downloadingState.value = DownloadingState(p1 as Int)
	    }
	}
}
