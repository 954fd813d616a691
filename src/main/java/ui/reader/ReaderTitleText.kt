package ui.reader

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import br.com.briderio.R

/**
 * Holds a composable that shows the localized dictionaries title in bold 18sp text.
 */
internal object ReaderTitleText {

    /**
     * As a value, it can be passed directly as a title slot.
     */
    val titleText: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.dictionaries),
            fontWeight = FontWeight.Bold,
            fontSize = 18.sp
        )
    }
}
