/*
 * Defers drawing one library document card: its data, flags and callbacks are captured at
 * construction, and calling the object inside a composition draws the card through
 * LibraryParts.DocumentCard.
 */
package app.ui.library

import android.content.Context
import androidx.compose.runtime.Composable
import br.com.briderio.data.dao.DocumentSummary
import common.FilterAction

/**
 * Holds every argument of one document cell so it can be composed later. All nineteen values are
 * forwarded unchanged.
 */
internal class DocumentCardContent(
    private val summary: DocumentSummary,
    private val showSearch: Boolean,
    private val showSort: Boolean,
    private val showFab: Boolean,
    private val query: String,
    private val context: Context,
    private val onSearchClick: () -> Unit,
    private val onSortClick: () -> Unit,
    private val onFabClick: () -> Unit,
    private val onBackClick: () -> Unit,
    private val searchState: () -> Unit,
    private val sortState: () -> Unit,
    private val filterState: () -> Unit,
    private val selectionState: () -> Unit,
    private val itemCallback: DocumentActions,
    private val longPressCallback: DocumentActions,
    private val listState: FilterAction,
    private val actionHandler: DragMoveAction,
    private val layoutState: FolderAction,
) {

    /**
     * Values go to DocumentCard positionally, so this order must track that signature.
     */
    @Composable
    operator fun invoke() {
        // No state is remembered or derived here, so every recomposition passes exactly the values
        // captured at construction; to change what the card shows, build a new instance. The
        // Context is held by reference for as long as this object lives.
        LibraryParts.DocumentCard(
            summary,
            showSearch,
            showSort,
            showFab,
            query,
            context,
            onSearchClick,
            onSortClick,
            onFabClick,
            onBackClick,
            searchState,
            sortState,
            filterState,
            selectionState,
            itemCallback,
            longPressCallback,
            listState,
            actionHandler,
            layoutState
        )
    }
}
