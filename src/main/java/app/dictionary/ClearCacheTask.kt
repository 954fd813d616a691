package app.dictionary

import app.repository.clearCacheBlock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearCacheTask(private val viewModel: ReaderViewModel, private val days: Long) {
    suspend fun run() {
        // Runs the cache-clearing block for the given number of days on the IO dispatcher.
        withContext(Dispatchers.IO) { clearCacheBlock(viewModel.repository, days) }
    }
}
