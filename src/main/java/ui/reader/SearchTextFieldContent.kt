/*
 * Binds a full-width, 150 dp tall outlined text field to caller-owned state: each edit is written
 * straight into searchState, and recomposition reads it back as the shown value.
 */
package ui.reader

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun SearchTextFieldContent(searchState: MutableState<String>) {
    // No trimming or filtering happens here.
    OutlinedTextField(
        value = searchState.value,
        onValueChange = { searchState.value = it },
        modifier = Modifier.fillMaxWidth().height(150.dp),
        label = { Text("Texto") },
    )
}
