package app.ui.library

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import app.dictionary.ReaderViewModel
import app.navigation.ScreenActions

/**
 * Library list content: a header item when the first list is not empty, then one item per summary.
 */
class LibraryLazyColumnContent(
    private val itemsState: State<List<Any?>>,
    private val actions: ReaderViewModel,
    private val context: Context,
    private val summariesState: State<List<Any?>>,
    private val summaryActions: ScreenActions,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.apply {
            val items = itemsState.value
            // The header depends on the first list, not on summaries, so it can appear above an
            // empty summary list and is hidden when the first list is empty.
            if (items.isNotEmpty()) {
                item(content = ListHeaderContent(actions, context))
            }
            val summaries = summariesState.value
            // Both the key and the content type come from ItemKeyFunction over summaries, with its
            // second argument 0 or 1 choosing which one.
            items(
                summaries.size,
                { index -> ItemKeyFunction(summaries, 0)(index) },
                { index -> ItemKeyFunction(summaries, 1)(index) },
                LibraryItemContent(summaries, actions, context, summaryActions),
            )
        }
    }
}
