/*
 * Hands one document's timestamp to updateTimestamp on the IO dispatcher; the timestamp comes
 * first in both signatures.
 */
package app.dictionary

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SetTimestampJob(timestamp: Long, viewModel: LibraryViewModel, documentId: String) {
    val repository = viewModel.repository
    withContext(Dispatchers.IO) {
        repository.updateTimestamp(timestamp, documentId)
    }
}
