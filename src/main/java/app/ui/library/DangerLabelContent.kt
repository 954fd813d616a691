/*
 * Supplies a RowScope composable that shows a string resource in bold with the theme's error
 * color, so it can serve as a button label.
 */
package app.ui.library

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

object DangerLabelContent {

    val instance: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(2131623991), color = MaterialTheme.colorScheme.error, fontWeight = FontWeight.Bold)
    }

}
