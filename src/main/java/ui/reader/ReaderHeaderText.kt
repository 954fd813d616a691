/*
 * Supplies a padded, localized prompt asking the user to pick a dictionary language.
 */
package ui.reader

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import br.com.briderio.R

internal object ReaderHeaderText {

    /**
     * The LazyItemScope receiver lets this lambda be passed directly as a lazy list item's
     * content.
     */
    val header: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.select_dictionary_language),
            modifier = Modifier.padding(16.dp)
        )
    }
}
