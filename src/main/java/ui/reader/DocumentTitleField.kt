/*
 * Shows the title produced by documentTitle for the given document in a fixed 150dp-high outlined
 * field that cannot be edited.
 */
package ui.reader

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import br.com.briderio.data.entity.DocumentEntity

@Composable
fun DocumentTitleField(documentState: State<DocumentEntity?>) {
    // The non-null assertion throws NullPointerException if the state is still null, so this must
    // only be composed once a document is present.
    val document = documentState.value!!

    val displayTitle = documentTitle(document)

    OutlinedTextField(
        value = displayTitle,
        onValueChange = {},
        modifier = Modifier
            .fillMaxWidth()
            .height(150.dp),
        enabled = false,
        readOnly = true
    )
}
