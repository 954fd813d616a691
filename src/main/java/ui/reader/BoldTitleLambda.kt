package ui.reader

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import br.com.briderio.R

/**
 * Localized title for the OCR result, drawn in bold.
 */
val BoldTitleLambda: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.reader_label_ocr_title), // Text from localized string
        fontWeight = FontWeight.Bold // Style text as bold
    )
}
