/*
 * Draws a small pencil icon whose accessibility label is the rename string.
 */
package app.ui.library

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import br.com.briderio.R

@Composable
internal fun EditIconContent() {
    // The icon is fixed at 16 dp, and its content description lets screen readers announce it as
    // rename.
    Icon(
        imageVector = Icons.Default.Edit,
        contentDescription = stringResource(R.string.loc_rename),
        modifier = Modifier.size(16.dp),
    )
}
