/*
 * A two-button confirm dialog: OK passes the shown description to the options callback and then
 * closes, while Cancel or an outside tap only closes.
 */
package ui.reader

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import br.com.briderio.R

/** A dialog with a title and a description; confirming hands the description to [options]. */
@Composable
internal fun OptionsDialogContent(title: String, description: String, options: (Any?) -> Any?, onDismiss: () -> Unit) {
    // The options result is ignored, and the callback runs before onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { Text(description) },
        confirmButton = { TextButton(onClick = { options(description); onDismiss() }) { Text(stringResource(R.string.alert_ok)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.reader_cancel)) } },
    )
}
