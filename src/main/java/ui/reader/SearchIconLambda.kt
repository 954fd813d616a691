/*
 * A stateless composable showing the search icon, labelled for accessibility with the search
 * string resource so screen readers announce it.
 */
package ui.reader

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import br.com.briderio.R

internal object SearchIconLambda {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Default.Search,
            contentDescription = stringResource(R.string.search)
        )
    }
}
