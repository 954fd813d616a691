/*
 * Renders a full-width, 200dp tall outlined text field with 14sp text, bound both ways to a string
 * state owned by the caller.
 */
package ui.reader

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReaderSearchField(text: MutableState<String>) {
    // Each edit is written back into the MutableState, which is then read as the field's value;
    // without that write the field would not show what is typed.
    OutlinedTextField(
        value = text.value,
        onValueChange = { text.value = it },
        modifier = Modifier.fillMaxWidth().height(200.dp),
        textStyle = androidx.compose.ui.text.TextStyle(fontSize = 14.sp)
    )
}
