/*
 * Shows a sort option's label in bold when the observed selection equals this option's value;
 * reading the state during composition redraws the label whenever the selection changes.
 */
package app.ui.library

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontWeight

internal class LibrarySortLabel(
    private val label: String,
    private val selectedValue: String,
    private val selectedState: State<String>,
) {

    @Composable
    operator fun invoke() {
        Text(
            text = label,
            fontWeight = if (selectedState.value == selectedValue) FontWeight.Bold else FontWeight.Normal
        )
    }
}
