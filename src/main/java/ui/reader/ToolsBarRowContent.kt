/*
 * Lays out the annotation toolbar as one row: an icon button for each toolItems entry, then a
 * divider, then undo and redo buttons. A tool button shows as selected when its tool equals
 * selectedTool. Tapping it only calls toolSelector with that tool. Because selectedTool is fixed
 * at construction, the highlight moves only when a new instance is composed with the new tool.
 */
package ui.reader

import br.com.briderio.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.ui.unit.dp

internal class ToolsBarRowContent(
    private val undoAction: () -> Unit,
    private val redoAction: () -> Unit,
    private val selectedTool: AnnotationTool,
    private val toolSelector: ReaderViewModelCallback
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Row(
            // Scrolls sideways where the screen is narrower than the tools and undo/redo.
            modifier = Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 10.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each toolItems entry is split into its tool, icon and string resource ID, and the
            // resource is turned into the button's label during composition.
            toolItems.forEach { (tool, icon, nameRes) ->
                ToolIconButton(icon, stringResource(nameRes), selectedTool == tool) { toolSelector(tool) }
            }
            // A 28dp-tall divider with 6dp of space on each side separates the undo and redo pair
            // from the tool buttons.
            VerticalDivider(
                modifier = Modifier
                    .height(28.dp)
                    .padding(horizontal = 6.dp),
                color = MaterialTheme.colorScheme.outlineVariant
            )
            // Undo and redo are 40dp buttons with 20dp icons, and each calls its given action
            // directly when tapped.
            IconButton(
                onClick = undoAction,
                modifier = Modifier.size(40.dp),
                content = { Icon(InkToolLabels.undoIcon, stringResource(R.string.undo_last_stroke), Modifier.size(20.dp)) }
            )
            IconButton(
                onClick = redoAction,
                modifier = Modifier.size(40.dp),
                content = { Icon(InkToolLabels.redoIcon, stringResource(R.string.reader_action_redo), Modifier.size(20.dp)) }
            )
        }
    }
}
