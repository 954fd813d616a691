/*
 * Holds one shared composable lambda that fills a button's row slot with the localized apply
 * label, resolved at each composition.
 */
package reader

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import br.com.briderio.R

/** Label of the custom thickness dialog's confirm button. */
object ThicknessDialogLabels {
    val thicknessButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.reader_apply)) }
}
