/*
 * A stateless composable showing the vertical three-dot icon, labelled for accessibility with the
 * reading_menu_more_options string resource so screen readers announce it.
 */
package ui.reader

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import br.com.briderio.R

internal object MoreVertIconLambda {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Default.MoreVert,
            contentDescription = stringResource(R.string.reading_menu_more_options)
        )
    }
}
