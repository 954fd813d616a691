package ui.reader

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import util.labelResId

/**
 * Exibe um dropdown editável para seleção de um campo de metadados.
 *
 * @param selectedValue Estado mutável contendo o valor atualmente selecionado
 * @param expanded Estado mutável controlando a expansão do dropdown
 * @param options Lista de opções disponíveis a serem exibidas
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExposedDropdownMenuBoxScope.MetadataFieldDropdown(
    selectedValue: MutableState<String>,
    expanded: MutableState<Boolean>,
    options: List<String>
) {
    // This field is read-only and ignores typed input, so selectedValue changes only through the
    // menu. It shows the label resource of the stored value, so that value must be a key
    // labelResId resolves. menuAnchor positions the menu against this field.
    OutlinedTextField(
        value = stringResource(selectedValue.value.labelResId()),
        onValueChange = {},
        readOnly = true,
        label = {},
        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value) },
        colors = ExposedDropdownMenuDefaults.outlinedTextFieldColors(),
        modifier = Modifier.menuAnchor().fillMaxWidth()
    )
    // The dismiss lambda is remembered without keys and keeps the expanded holder from the first
    // composition.
    ExposedDropdownMenu(
        expanded = expanded.value,
        onDismissRequest = remember { { expanded.value = false } }
    ) {
        // A pick stores the raw option key, not its label, then closes the menu. Empty options
        // give an empty menu.
        options.forEach { option ->
            DropdownMenuItem(
                text = { Text(stringResource(option.labelResId())) },
                onClick = {
                    selectedValue.value = option
                    expanded.value = false
                }
            )
        }
    }
}
