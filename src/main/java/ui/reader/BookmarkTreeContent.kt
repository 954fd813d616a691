package ui.reader

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.backup.PdfBookmark

/** The children of a bookmark in BookmarkItem, drawn while it is expanded. */
internal class BookmarkTreeContent(
    private val bookmark: PdfBookmark,
    private val depth: Int,
    private val onBookmarkClick: (Int) -> Unit
) {
    /**
     * Each child goes back through BookmarkItem, so the whole subtree is drawn recursively. A
     * bookmark with no children yields an empty column.
     */
    @Composable
    operator fun invoke(animScope: AnimatedVisibilityScope) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Children are drawn one level deeper than their parent.
            bookmark.children.forEach { child ->
                NavHostComposables.BookmarkItem(child, depth + 1, onBookmarkClick)
            }
        }
    }
}
