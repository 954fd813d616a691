/*
 * Draws a bold label in the theme's primary color, taken from string resources and padded
 * vertically, as an item inside a lazy list.
 */
package ui.reader

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import br.com.briderio.R

class PrimaryLabel {

    companion object {
        /**
         * The class holds no fields, so one shared instance serves every caller.
         */
        val instance = PrimaryLabel()
    }

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
    ) {
        // The string resource is resolved during composition, so it follows the current locale and
        // configuration.
        val label = stringResource(R.string.label_primary)
        // The color comes from the active MaterialTheme, so the label changes with the theme's
        // color scheme.
        val color = MaterialTheme.colorScheme.primary
        Text(
            text = label,
            modifier = Modifier.padding(vertical = 8.dp),
            color = color,
            fontWeight = FontWeight.Bold,
        )
    }
}
