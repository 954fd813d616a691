/*
 * Changes a highlight's colour by copying the entry from the current highlight state and saving it
 * on the IO dispatcher; an unknown id writes nothing.
 */
package app.dictionary

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateHighlightCoroutine(private val viewModel: ReaderViewModel,
    private val highlightId: Long, private val color: String) {
  public suspend operator fun invoke() {
        val highlight = viewModel.highlightsState.value.firstOrNull { it.id == highlightId } ?: return

        withContext(Dispatchers.IO) {
            viewModel.repository.updateHighlight(highlight.copy(color = color))
        }
    }
}
