/*
 * Renders one folder cell of a lazy grid as a clickable card and records its window rectangle in
 * folderBounds under the folder id, dropping the entry when the cell leaves composition. A border
 * appears only while the shared hoverFolderId equals this folder's id, so writing that state
 * highlights a cell. The card body is delegated to FolderCard with a per-cell menu state and
 * remembered rename and delete actions.
 */
package app.ui.library

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.dictionary.LibraryViewModel
import br.com.briderio.data.entity.FolderEntity

class FolderGridItem(
    private val folders: List<FolderEntity>,
    private val hoverFolderId: MutableState<Long?>,
    private val viewModel: LibraryViewModel,
    private val folderToRename: MutableState<FolderEntity?>,
    private val folderName: MutableState<String?>,
    private val folderToDelete: MutableState<FolderEntity?>,
    private val folderBounds: MutableMap<Long, Rect>,
) {
    @Composable
    operator fun invoke(gridItemScope: LazyGridItemScope, index: Int) {
        // index must lie within folders, as the list is indexed directly.
        val folder = folders[index]
        val hoveredId = hoverFolderId.value
        // A null selection never matches, so no folder is highlighted while hoverFolderId
        // is empty.
        val isHovered = hoveredId != null && hoveredId == folder.id
        // Unlike the rename and delete actions, the select action is not remembered and is rebuilt
        // on every recomposition.
        val onSelect = LibraryActionLambda(6, viewModel, folder)
        val onRename = remember(folder) { ActionCallback(folder, folderToRename, folderName) }
        val onDelete = remember(folder) { LibraryActionLambda(7, folder, folderToDelete) }
        // Each cell keeps its own menu expansion flag, which starts closed and is lost when the
        // cell leaves composition.
        val menuExpanded = remember { mutableStateOf(false) }
        // The folder cell reports its window bounds, so a dragged card can find it.
        val onBounds = CallbackLambda(0, folderBounds, folder)
        // A folder cell that leaves the screen is no longer a drop target.
        DisposableEffect(folder.id) { onDispose { folderBounds.remove(folder.id) } }
        // aspectRatio(0.7f) sets width over height to 0.7, so a 100dp wide card is about 143dp
        // tall. The test tag joins "folder:" and the id, giving folder:42 for id 42.
        Card(
            onClick = onSelect,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.7f)
                .onGloballyPositioned { onBounds(it.boundsInWindow()) }
                .testTag("folder:${folder.id}"),
            border = if (isHovered) BorderStroke(3.dp, MaterialTheme.colorScheme.primary) else null,
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)
        ) {
            // A new FolderCard is built on each recomposition and invoked at once as the card's
            // content.
            with(FolderCard(folder, menuExpanded, onRename, onDelete)) { invoke() }
        }
    }
}
