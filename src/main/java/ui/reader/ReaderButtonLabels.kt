/*
 * Compose label slots for the reader's buttons, plus two functions that return label strings. The
 * lambda values draw Text from string resources resolved when they compose. dictionary() and
 * select() return plain Strings for callers that need text rather than a composable, and because
 * they are @Composable they can be called only during composition.
 */
package ui.reader

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import br.com.briderio.R

/** Button labels of the reader (Compose singletons). */
internal object ReaderButtonLabels {
    // dictionary panel (DocumentActions)
    val downloadButtonLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.dict_download_button)) }
    val closeButtonLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.dict_close)) }
    val dictionaryCancelLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.dict_cancel)) }

    // reader: page-offset and note dialogs, annotation-mode banner, crop buttons
    val saveButtonLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.reader_save)) }
    val cancelButtonLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.reader_cancel)) }
    /**
     * This label has no RowScope receiver, unlike the button labels, so it fits any composable
     * slot. It draws bold white text with 16 dp of horizontal and 8 dp of vertical padding.
     */
    val annotationModeLabel: @Composable () -> Unit = {
        Text(
            stringResource(R.string.reader_annotation_mode),
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            color = Color.White,
            fontWeight = FontWeight.Bold,
        )
    }

    @Composable
    fun dictionary(): String = stringResource(R.string.reader_dictionary_button)

    @Composable
    fun select(): String = stringResource(R.string.reader_select_button)
}
