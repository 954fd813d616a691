package app.ui.library

import android.content.Context
import androidx.compose.runtime.Composer
import br.com.briderio.data.dao.DocumentSummary

/**
 * Holds every argument of the library screen body so it can be passed as a (Composer, Int)
 * function. All nineteen values are forwarded unchanged.
 */
internal class LibraryScreenContent2(
    private val summary: DocumentSummary?,
    private val showSearch: Boolean,
    private val showSort: Boolean,
    private val showFab: Boolean,
    private val query: String,
    private val context: Context,
    private val onSearchClick: () -> Unit,
    private val onSortClick: () -> Unit,
    private val onFabClick: () -> Unit,
    private val onBackClick: () -> Unit,
    private val searchState: ActionCallback,
    private val sortState: ActionCallback,
    private val filterState: ActionCallback,
    private val selectionState: ActionCallback,
    private val itemCallback: DocumentActions,
    private val longPressCallback: DocumentActions,
    private val listState: FilterAction,
    private val actionHandler: DeleteAction,
    private val layoutState: LayoutStateHolder,
) : Function2<Composer, Int, Unit> {

    /**
     * p1 and p2 are not used. Values go to DocumentCard positionally, so this order must track
     * that signature.
     */
    override fun invoke(p1: Composer, p2: Int) {
        DocumentTitleText.DocumentCard(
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
