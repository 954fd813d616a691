/*
 * Button content that shows the cancel label in bold with the accent text color, and it can only
 * be placed inside a RowScope.
 */
package app.ui.library

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.ui.theme.AccentColors
import br.com.briderio.R

@Composable
fun RowScope.BoldTextButtonContent() {
    Text(
        text = stringResource(R.string.menu_library_cancel),
        color = AccentColors.textColor,
        fontWeight = FontWeight.Bold
    )
}
