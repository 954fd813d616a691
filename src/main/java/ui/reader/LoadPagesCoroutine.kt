package ui.reader

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.backup.BookmarkLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Loads only once: when itemsState already holds items, later invocations change nothing.
 */
class LoadPagesCoroutine(
    private val skipLoading: Boolean, // Loading is skipped when set
    private val fileState: State<File?>, // File to load pages from
    private val shouldLoadState: MutableState<Boolean>, // Flag to control if loading should proceed
    private val itemsState: MutableState<List<Any>>, // List of loaded page items
    private val loadingState: MutableState<Boolean> // Flag to indicate loading status
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Read once so the null check and the loader see the same file.
        val file = fileState.value // Retrieve file to load if available
        if (shouldLoadState.value) { // Check if loading is enabled
            // Load pages if list is empty, file is provided and loading is not skipped
            if (itemsState.value.isEmpty() && file != null && !skipLoading) {
                loadingState.value = true // Indicate loading started
                // Load items on IO dispatcher
                itemsState.value = withContext(Dispatchers.IO) { BookmarkLoader(file).load() }
                // Reached only after withContext returns, so the flag clears after the items are
                // assigned.
                loadingState.value = false // Indicate loading finished
            }
        }
    }
}
