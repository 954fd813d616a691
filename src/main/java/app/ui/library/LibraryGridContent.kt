package app.ui.library

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.format.BookFormatter
import app.navigation.ScreenActions
import br.com.briderio.data.entity.DocumentEntity
import br.com.briderio.data.entity.FolderEntity

/**
 * Builds the library grid body: folder cells first, then document cells, in one lazy grid. Every
 * MutableState passed in is shared with the item classes, so their edits reach the rest of the
 * screen.
 */
private class LibraryGridContent(
    private val showFolders: Boolean,
    private val folders: State<List<FolderEntity>>,
    private val selectedFolder: MutableState<FolderEntity?>,
    private val actions: ScreenActions,
    private val renameTarget: MutableState<FolderEntity?>,
    private val selectedIds: MutableState<Set<Long>>,
    private val menuVisible: MutableState<Boolean>,
    private val labels: Map<String, String>,
    private val filter: State<String>,
    private val books: State<List<DocumentEntity>>,
    private val context: Context,
    private val coverStates: State<Map<Long, Boolean>>,
    private val bookFormatter: BookFormatter,
    private val bookTitle: MutableState<String>,
    private val bookAuthor: MutableState<String>,
    private val sortOrder: State<Int>,
    private val bookPages: MutableState<Int>,
    private val bookStatus: MutableState<Int>,
    private val bookProgress: MutableState<Float>,
    private val bookNotes: MutableState<String>,
    private val progressMap: Map<Long, Float>,
    private val bookSelection: MutableState<Set<Long>>,
    private val bookMenu: MutableState<Boolean>,
) : Function1<LazyGridScope, Unit> {
    override fun invoke(scope: LazyGridScope) {
        if (showFolders) {
            // Read the list once so the count, the key lambda and each item index all use the same
            // snapshot, even if the state changes before the items are laid out.
            val folderList = folders.value
            // contentType keeps folder and book cells apart, so a reused cell slot is only ever
            // given an item of the same kind.
            scope.items(
                count = folderList.size,
                key = { folderList[it].id },
                contentType = { "folder" },
            ) { index ->
                FolderGridItem(
                    folderList = folderList,
                    selectedFolder = selectedFolder,
                    actions = actions,
                    renameTarget = renameTarget,
                    selectedIds = selectedIds,
                    menuVisible = menuVisible,
                    labels = labels,
                ).invoke(index)
            }
        }
        // Books are left out only when the filter text equals "Pasta" exactly, case included. Any
        // other value, including an empty one, still shows them.
        if (filter.value != "Pasta") {
            // Same snapshot rule as the folder list: count and keys must index one list.
            val bookList = books.value
            scope.items(
                count = bookList.size,
                key = { bookList[it].id },
                contentType = { "book" },
            ) { index ->
                DocumentGridItem(
                    bookList = bookList,
                    context = context,
                    coverStates = coverStates,
                    bookFormatter = bookFormatter,
                    bookTitle = bookTitle,
                    bookAuthor = bookAuthor,
                    sortOrder = sortOrder,
                    bookPages = bookPages,
                    selectedIds = selectedIds,
                    bookStatus = bookStatus,
                    bookProgress = bookProgress,
                    bookNotes = bookNotes,
                    actions = actions,
                    progressMap = progressMap,
                    bookSelection = bookSelection,
                    bookMenu = bookMenu,
                    labels = labels,
                    selectedFolder = selectedFolder,
                ).invoke(index)
            }
        }
    }
}
