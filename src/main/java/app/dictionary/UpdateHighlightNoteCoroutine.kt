/*
 * Hands the highlight id and note to the repository on the IO dispatcher, without first checking
 * the id against loaded highlights.
 */
package app.dictionary

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateHighlightNoteCoroutine(private val viewModel: ReaderViewModel,
    private val highlightId: Long, private val note: String) {
  public suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            viewModel.repository.runInBackground(highlightId, note)
        }
    }
}
