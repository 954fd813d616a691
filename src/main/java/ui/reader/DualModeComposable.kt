/*
 * Stores the arguments for one of two composables and draws it later when invoked. The first
 * constructor holds a bookmark item, and the second holds a custom color dialog. mode records
 * which constructor ran, and invoke relies on it to know which nullable field is set.
 */
package ui.reader

import androidx.compose.runtime.Composable
import app.backup.PdfBookmark

internal class DualModeComposable {
    private val mode: Int
    private val bookmark: PdfBookmark?
    private val depth: Int
    private val onClick: (Any?) -> Unit
    private val content: (() -> Unit)?

    constructor(bookmark: PdfBookmark, depth: Int, onClick: (Any?) -> Unit) : super() {
        this.bookmark = bookmark
        this.depth = depth
        this.onClick = onClick
        this.content = null
        this.mode = 0
    }

    constructor(depth: Int, onClick: (Any?) -> Unit, content: () -> Unit) : super() {
        this.bookmark = null
        this.content = content
        this.depth = depth
        this.onClick = onClick
        this.mode = 1
    }

    // Mode 0 draws a bookmark item, mode 1 the custom color dialog.
    @Composable
    operator fun invoke() {
        when (this.mode) {
            // The !! holds because only the bookmark constructor sets mode 0, and it always sets
            // bookmark.
            0 -> NavHostComposables.BookmarkItem(this.bookmark!!, depth, onClick)
            else -> CustomColorDialog(depth, onClick, this.content!!)
        }
    }
}
