/*
 * Provides a RowScope lambda, usable as TextButton content, that shows a string resource in bold
 * with the app's accent color.
 */
package app.ui.library

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.ui.theme.AccentColors

object BoldTextButtonLabel {

    val instance: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(2131623997), color = AccentColors.accentColor, fontWeight = FontWeight.Bold)
    }

}
