/*
 * Holds one shared composable slot that draws a string resource in bold with the accent color,
 * typed as RowScope content so it can fill a button.
 */
package app.ui.library

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.ui.theme.AccentColors

object BoldLabelContent {

    val instance: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(2131623997), color = AccentColors.accentColor, fontWeight = FontWeight.Bold)
    }

}
