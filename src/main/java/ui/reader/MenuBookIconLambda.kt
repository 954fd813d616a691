/*
 * A stateless composable showing the menu-book icon, labelled for accessibility with the
 * reader_content string resource so screen readers announce it.
 */
package ui.reader

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MenuBook
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import br.com.briderio.R

internal object MenuBookIconLambda {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Default.MenuBook,
            contentDescription = stringResource(R.string.reader_content)
        )
    }
}
