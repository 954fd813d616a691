/*
 * Shows a bold, accent-colored label read from a string resource. It is written as a RowScope
 * extension so it fits the row-shaped content slot of a button.
 */
package app.ui.library

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.ui.theme.AccentColors
import br.com.briderio.R

private object TextButtonLabel {
    @Composable
    operator fun RowScope.invoke() {
        val label = stringResource(R.string.explicit_form_restart_install_plan)
        Text(
            text = label,
            color = AccentColors.labelColor,
            fontWeight = FontWeight.Bold,
        )
    }
}
