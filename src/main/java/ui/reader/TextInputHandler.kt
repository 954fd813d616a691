/*
 * Forwards each call unchanged to updateHighlightText, and can be passed wherever a (Long, String)
 * -> Unit is expected.
 */
package ui.reader

import app.dictionary.ReaderViewModel

/** Writes the edited text of an excerpt: (highlight id, text). */
class TextInputHandler(private val viewModel: ReaderViewModel) : (Long, String) -> Unit {
    override fun invoke(id: Long, text: String) {
        viewModel.updateHighlightText(id, text)
    }
}
