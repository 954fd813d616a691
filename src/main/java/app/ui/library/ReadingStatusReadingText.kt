/*
 * Renders the localized reading label, in bold only when the given summary's readingStatus equals
 * "READING" and in normal weight otherwise.
 */
package app.ui.library

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import br.com.briderio.R
import br.com.briderio.data.dao.DocumentSummary

class ReadingStatusReadingText(
    private val summary: DocumentSummary
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The comparison is exact and case-sensitive, so "READ" or any other status gives normal
        // weight.
        Text(
            text = stringResource(R.string.reading_text),
            fontWeight = if (summary.readingStatus == "READING") FontWeight.Bold else FontWeight.Normal
        )
    }
}
