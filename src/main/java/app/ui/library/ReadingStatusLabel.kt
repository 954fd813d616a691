package app.ui.library

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import br.com.briderio.R
import br.com.briderio.data.dao.DocumentSummary

/** Label of the TO_READ status; bold when the document has that status. */
@Composable
internal fun ReadingStatusLabel(doc: DocumentSummary) {
    // Bold only when the status equals TO_READ exactly; any other value gives normal weight.
    val weight = if (doc.readingStatus == "TO_READ")
        FontWeight.Bold else FontWeight.Normal
    Text(text = stringResource(R.string.loc_collection_read), fontWeight = weight)
}
