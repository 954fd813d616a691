/*
 * Draws the delete action icon: the outlined delete vector, tinted with the theme's error color
 * and labelled with a localized description. The companion holds one shared instance, so callers
 * reuse it.
 */
package app.ui.library

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DeleteOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import br.com.briderio.R

internal class DeleteActionIcon : @Composable () -> Unit {
    @Composable
    override fun invoke() {
            Icon(
                imageVector = Icons.Default.DeleteOutline,
                contentDescription = stringResource(R.string.doc_action_delete),
                tint = MaterialTheme.colorScheme.error
            )
        }
    companion object {
        val instance = DeleteActionIcon()
    }
}
