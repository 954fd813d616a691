package app.ui.library

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import app.dictionary.LibraryViewModel
import app.navigation.ScreenActions

/**
 * The Drive tab's list: a header item when the folder path is not empty, then one item per Drive entry.
 */
class LibraryLazyColumnContent(
    private val crumbsState: State<List<Any?>>,
    private val viewModel: LibraryViewModel,
    private val context: Context,
    private val driveItemsState: State<List<Any?>>,
    private val onOpenDocument: ScreenActions,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.apply {
            val crumbs = crumbsState.value
            // The header depends on the path, not on driveItems, so it can appear above an
            // empty list and is hidden when the path is empty.
            if (crumbs.isNotEmpty()) {
                item(content = ListHeaderContent(viewModel, context))
            }
            val driveItems = driveItemsState.value
            // Both the key and the content type come from ItemKeyFunction over driveItems, with its
            // second argument 0 or 1 choosing which one.
            items(
                driveItems.size,
                { index -> ItemKeyFunction(driveItems, 0)(index) },
                { index -> ItemKeyFunction(driveItems, 1)(index) },
                LibraryItemContent(driveItems, viewModel, context, onOpenDocument),
            )
        }
    }
}
