/*
 * Draws the localized OK label, bold and in TextButtonColor.
 */
package ui.reader

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import br.com.briderio.R
import app.ui.theme.TextButtonColor

/**
 * As a RowScope extension, it can be called only inside a Row.
 */
@Composable
private fun RowScope.TextButtonContent() {
    Text(text = stringResource(R.string.alert_ok), color = TextButtonColor, fontWeight = FontWeight.Bold)
}
