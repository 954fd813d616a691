package app.ui.library

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import app.dictionary.ReaderViewModel
import app.navigation.ScreenActions
import br.com.briderio.data.dao.DocumentSummary
import br.com.briderio.data.entity.FolderEntity

class DocumentGridItem(
    private val summaries: List<DocumentSummary>,
    private val context: Context,
    private val query: State<String>,
    private val summaryActions: ScreenActions,
    private val selectedId: MutableState<String?>,
    private val activeId: MutableState<String?>,
    private val folder: State<FolderEntity?>,
    private val renaming: MutableState<DocumentSummary?>,
    private val renameText: MutableState<String>,
    private val moving: MutableState<DocumentSummary?>,
    private val labeling: MutableState<DocumentSummary?>,
    private val deleting: MutableState<DocumentSummary?>,
    private val actions: ReaderViewModel,
    private val folderMap: MutableMap<String, Rect>,
    private val menuOpen: MutableState<Offset>,
    private val labelsText: MutableState<String>,
    private val summaryFolders: Map<Long, Rect>,
    private val pending: MutableState<Long?>,
    private val newFolderFor: MutableState<DocumentSummary?>,
) {
    @Composable
    operator fun invoke(gridItemScope: LazyGridItemScope, index: Int) {
        // The index must lie within summaries, or this throws.
        val item = summaries[index]
        // Selection and activity are plain equality checks against item.id.
        val isSelected = selectedId.value == item.id
        val isActive = activeId.value == item.id
        val isInFolder = folder.value != null
        val value = query.value
        // The continue-reading action is rebuilt only when the query state, summaryActions or
        // item changes.
        val onContinueReading = remember(query, summaryActions, item) { ActionCallback(summaryActions, item, query, 6) }
        // The rename, move and delete callbacks depend only on the item, so the state holders
        // they capture are bound once per item.
        val onRename = remember(item) { ToggleAction(item, renaming, renameText, 0) }
        val onMove = remember(item) { ToggleAction(item, moving, null, 1) }
        val onDelete = remember(item) { LibraryActionLambda(8, item, deleting) }
        // The flag actions and drag-related callbacks below are not remembered. New instances are
        // passed on every recomposition.
        DocumentCard(
            item = item,
            isSelected = isSelected,
            isActive = isActive,
            isInFolder = isInFolder,
            query = value,
            context = context,
            onContinueReading = onContinueReading,
            onRename = onRename,
            onMove = onMove,
            onDelete = onDelete,
            onToggleFavorite = DocumentFlagAction(actions, item, 0),
            onTrash = DocumentFlagAction(actions, item, 1),
            onRestore = DocumentFlagAction(actions, item, 2),
            onTakeOut = DocumentFlagAction(actions, item, 3),
            onPointerEvent = CallbackLambda(2, actions, item)::invoke,
            onStartDrag = CallbackLambda(1, folderMap, item)::invoke,
            onUpdate = LibraryEffectLambda(folderMap, item, menuOpen, selectedId, pending, 0),
            onDrag = HitTestLambda(folderMap, summaryFolders, menuOpen, item, activeId, pending),
            onDrop = LayoutStateHolder(actions, item, activeId, pending, selectedId, 0),
            onEditLabels = ToggleAction(item, labeling, labelsText, 2),
            onCreateFolder = { newFolderFor.value = item },
        )
    }
}
