/*
 * Builds one document cell of a lazy grid by taking the summary at the given index and handing it,
 * with highlight flags and callbacks, to DocumentCard. Every cell shares the screen's state
 * holders, so the dragged, drop-target, hover and dialog-target states are common to all cells.
 * The drag callbacks all receive documentBounds, folderBounds and pointer, which puts a card's
 * position and the folder rectangles in one place.
 */
package app.ui.library

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import app.dictionary.LibraryViewModel
import app.navigation.ScreenActions
import br.com.briderio.data.dao.DocumentSummary
import br.com.briderio.data.entity.FolderEntity

/**
 * One instance can serve every index because per-item data is chosen inside invoke. documentBounds
 * is handed to onBounds and both drag callbacks, and folderBounds goes to the move callback.
 */
class DocumentGridItem(
    private val summaries: List<DocumentSummary>,
    private val context: Context,
    private val currentFilter: State<String>,
    private val onOpenDocument: ScreenActions,
    private val draggedId: MutableState<String?>,
    private val dropTargetId: MutableState<String?>,
    private val selectedFolder: State<FolderEntity?>,
    private val documentToRename: MutableState<DocumentSummary?>,
    private val renameText: MutableState<String>,
    private val documentToMove: MutableState<DocumentSummary?>,
    private val documentToLabel: MutableState<DocumentSummary?>,
    private val documentToDelete: MutableState<DocumentSummary?>,
    private val viewModel: LibraryViewModel,
    private val documentBounds: MutableMap<String, Rect>,
    private val pointer: MutableState<Offset>,
    private val labelsText: MutableState<String>,
    private val folderBounds: Map<Long, Rect>,
    private val hoverFolderId: MutableState<Long?>,
    private val newFolderForDocument: MutableState<DocumentSummary?>,
) {
    /**
     * Runs for one grid index and wires its callbacks to DocumentCard. onCreateFolder is the only
     * callback defined inline, and it stores this summary in newFolderForDocument.
     */
    @Composable
    operator fun invoke(gridItemScope: LazyGridItemScope, index: Int) {
        // index must lie within summaries, since the list is indexed directly and an index past
        // its end throws.
        val item = summaries[index]
        // Reading draggedId and dropTargetId here recomposes the cell when either changes, and
        // each flag is true only for the summary whose id matches.
        val isSelected = draggedId.value == item.id
        val isActive = dropTargetId.value == item.id
        // Any selected folder, whatever its id, marks the card as inside a folder.
        val isInFolder = selectedFolder.value != null
        val collectionName = currentFilter.value
        // The open action is rebuilt only when the filter state, onOpenDocument or
        // item changes.
        val onOpen = remember(currentFilter, onOpenDocument, item) { ActionCallback(onOpenDocument, item, currentFilter, 6) }
        // These three callbacks are keyed on item alone, so they survive recompositions until the
        // cell shows a different summary.
        val onRename = remember(item) { ToggleAction(item, documentToRename, renameText, 0) }
        val onMove = remember(item) { ToggleAction(item, documentToMove, null, 1) }
        val onDelete = remember(item) { LibraryActionLambda(8, item, documentToDelete) }
        // The flag actions and drag-related callbacks below are not remembered. New instances are
        // passed on every recomposition.
        DocumentCard(
            item = item,
            isSelected = isSelected,
            isActive = isActive,
            isInFolder = isInFolder,
            collectionName = collectionName,
            context = context,
            onOpen = onOpen,
            onRename = onRename,
            onMove = onMove,
            onDelete = onDelete,
            onToggleFavorite = DocumentFlagAction(viewModel, item, 0),
            onTrash = DocumentFlagAction(viewModel, item, 1),
            onRestore = DocumentFlagAction(viewModel, item, 2),
            onTakeOut = DocumentFlagAction(viewModel, item, 3),
            onStatus = CallbackLambda(2, viewModel, item)::invoke,
            onBounds = CallbackLambda(1, documentBounds, item)::invoke,
            onDragStart = DragStartAction(documentBounds, item, pointer, draggedId, hoverFolderId, 0),
            onDrag = DragMoveAction(documentBounds, folderBounds, pointer, item, dropTargetId, hoverFolderId),
            onDrop = FolderAction(viewModel, item, dropTargetId, hoverFolderId, draggedId, 0),
            onEditLabels = ToggleAction(item, documentToLabel, labelsText, 2),
            onCreateFolder = { newFolderForDocument.value = item },
        )
    }
}
