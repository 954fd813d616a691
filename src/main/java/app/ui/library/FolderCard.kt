/*
 * Draws one folder tile: a centered folder icon above the folder's name, with an overflow button
 * in the top-right corner that opens a dropdown of folder actions. The caller supplies
 * menuExpanded, which holds whether the dropdown is open. The button sets it to true, a dismiss
 * sets it to false, and the caller can read or reset it too. The invoke operator is an extension
 * on ColumnScope, so it can only be called from inside a Column's content.
 */
package app.ui.library

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AccentColors
import br.com.briderio.data.entity.FolderEntity

internal class FolderCard(
    private val folder: FolderEntity,
    private val menuExpanded: MutableState<Boolean>,
    private val onRename: () -> Unit,
    private val onDelete: () -> Unit,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // The outer Box lets the menu anchor be placed in the corner, layered over the centered
        // content instead of taking space in the column.
        Box(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier.fillMaxSize().padding(16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Icon(
                    imageVector = Icons.Default.Folder,
                    contentDescription = null,
                    modifier = Modifier.size(48.dp),
                    tint = AccentColors.iconColor,
                )
                Spacer(modifier = Modifier.height(12.dp))
                // Long names are cut off after two lines and end with an ellipsis, so a tile never
                // grows past its grid cell's text area.
                Text(
                    text = folder.name,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
            Box(modifier = Modifier.align(Alignment.TopEnd)) {
                IconButton(onClick = { menuExpanded.value = true }) {
                    LibraryComposables.menuButtonIcon()
                }
                DropdownMenu(
                    expanded = menuExpanded.value,
                    onDismissRequest = { menuExpanded.value = false },
                ) {
                    // The menu entries are built from the rename and delete callbacks and the same
                    // expanded state, then applied to the DropdownMenu's ColumnScope through this.
                    DropdownMenuContent(0, onRename, menuExpanded, onDelete)(this)
                }
            }
        }
    }
}
