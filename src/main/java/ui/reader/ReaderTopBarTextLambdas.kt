/*
 * A composable function object whose Int kind selects between drawing nothing and drawing a Text
 * with the reader_page_sequence_placeholder_builtin string.
 */
package ui.reader

import br.com.briderio.R
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class ReaderTopBarTextLambdas(private val kind: Int) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Any kind other than 0, not only 1, shows the text.
        when (kind) {
            // Intentionally empty content
            0 -> {}
            else -> Text(stringResource(R.string.reader_page_sequence_placeholder_builtin))
        }
    }

    companion object {
        val EMPTY = ReaderTopBarTextLambdas(0)
        val PLACEHOLDER = ReaderTopBarTextLambdas(1)
    }
}
