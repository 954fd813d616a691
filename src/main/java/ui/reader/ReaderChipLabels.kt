/*
 * Composable labels for the two dictionary language chips, each a Text of a string resource
 * resolved at composition.
 */
package ui.reader

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import br.com.briderio.R

/** Labels of the dictionary language chips. */
internal object ReaderChipLabels {
    val english: @Composable () -> Unit = { Text(stringResource(R.string.dict_english)) }
    val portuguese: @Composable () -> Unit = { Text(stringResource(R.string.dict_portuguese)) }
}
