/*
 * Row-scoped label that shows the delete text in bold in the error color, used as the content of
 * DeleteFolderConfirmButton.
 */
package app.ui.library

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import br.com.briderio.R

@Composable
fun RowScope.ErrorBoldTextButtonContent() {
    Text(
        text = stringResource(R.string.menu_library_delete),
        color = MaterialTheme.colorScheme.error,
        fontWeight = FontWeight.Bold
    )
}
