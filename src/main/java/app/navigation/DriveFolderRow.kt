/*
 * Renders one folder of a Drive folder list as a tappable row, for use as a lazy list item. The
 * row keeps the folder list and a handler. Each call to invoke looks up the folder at the item's
 * index and binds a click action built from that handler and that folder.
 */
package app.navigation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.drive.FolderItem
import app.ui.library.LibraryActionLambda
import app.ui.theme.AccentColors

/** Kind 1: a row of the Drive folder picker; a tap opens that folder through [handler]. */
class DriveFolderRow(private val kind: Int, private val folders: List<FolderItem>, private val handler: Any) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // This throws if index is out of range, so the list's item count must not exceed
        // folders.size.
        val folder = folders[index]
        // Clickable comes before padding, so a tap on the padding area also counts.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = LibraryActionLambda(21, handler, folder))
                .padding(vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(Icons.Default.Folder, contentDescription = null, tint = AccentColors.iconColor)
            Spacer(Modifier.width(12.dp))
            Text(folder.name)
        }
    }
}
