/*
 * Renders the body of a highlight card as a padded column: a small bold label in the primary
 * color, built from a string resource filled with the highlight's page, above the highlight text.
 * The column is drawn inside whatever column the caller supplies as the scope.
 */
package ui.reader

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.briderio.R
import br.com.briderio.data.entity.HighlightEntity

class HighlightCardContent(private val highlight: HighlightEntity) {
    @Composable
    fun invoke(scope: ColumnScope) {
        Column(Modifier.padding(16.dp)) {
            Text(
                text = stringResource(R.string.reader_highlight_page, highlight.page),
                color = MaterialTheme.colorScheme.primary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
            // Text longer than three lines is cut off after the third line.
            Text(
                text = highlight.text,
                modifier = Modifier.padding(top = 4.dp),
                maxLines = 3
            )
        }
    }
}
