/*
 * Renders a bold section title from a string resource in the theme's primary colour, with 8 dp
 * vertical padding.
 */
package ui.reader

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import br.com.briderio.R

/**
 * Being private and a LazyItemScope extension, it can be called only from this file, inside a lazy
 * list item.
 */
@Composable
private fun LazyItemScope.SectionHeaderContent() {
    Text(
        text = stringResource(R.string.section_header),
        modifier = Modifier.padding(vertical = 8.dp),
        fontWeight = FontWeight.Bold,
        color = MaterialTheme.colorScheme.primary,
    )
}
