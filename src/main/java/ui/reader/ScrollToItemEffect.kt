/*
 * Scrolls a LazyList to a 1-based item number, then calls onScrolled.
 */
package ui.reader

import androidx.compose.foundation.lazy.LazyListState

suspend fun ScrollToItemEffect(index: Int, lastIndex: Int, listState: LazyListState, onScrolled: () -> Unit) {
    // An index of 0 or one above lastIndex does nothing; an index of 3 scrolls to list item 2.
    if (index in 1..lastIndex) {
        listState.scrollToItem(index - 1)
        onScrolled()
    }
}
