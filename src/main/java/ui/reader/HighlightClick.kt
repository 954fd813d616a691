/*
 * Sets the shared jump target to the excerpt's page, then empties the query and hides the list,
 * all through Compose state the caller owns.
 */
package ui.reader

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import br.com.briderio.data.entity.HighlightEntity

/**
 * A tap on an excerpt in the search list: goes to its 1-based page, clears the query and closes
 * the list.
 */
fun handleHighlightClick(
    highlight: HighlightEntity,
    jumpPage: MutableIntState,
    showDialog: MutableState<Boolean>,
    query: MutableState<String>,
) {
    // The stored page is copied as is, with no range check here.
    jumpPage.intValue = highlight.page
    query.value = ""
    showDialog.value = false
}
