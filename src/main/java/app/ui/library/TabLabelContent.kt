/*
 * Renders a tab title that is bold only while its tab id matches the current tab.
 */
package app.ui.library

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontWeight

@Composable
internal fun TabLabelContent(
    text: String,
    tabId: String,
    currentTab: State<String>,
) {
    // Reading currentTab.value here recomposes the label whenever the selected tab changes.
    val weight =
        if (currentTab.value == tabId) FontWeight.Bold else FontWeight.Normal
    Text(
        text = text,
        fontWeight = weight,
    )
}
