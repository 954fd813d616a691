/*
 * Fills a lazy grid with two kinds of items: a folder tile for each entry in folders when
 * showFolders is true, and then a tile for each document in books unless filter equals "Pasta".
 * The class implements Function1<LazyGridScope, Unit>, so an instance can be passed wherever a
 * grid content lambda is expected. All screen state is shared by reference, not copied.
 * folderBounds and hoverFolderId go to both item builders, so folder and document items read and
 * write the same objects.
 */
package app.ui.library

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import app.dictionary.LibraryViewModel
import app.navigation.ScreenActions
import br.com.briderio.data.dao.DocumentSummary
import br.com.briderio.data.entity.FolderEntity

internal class LibraryGridContent(
    private val showFolders: Boolean,
    private val folders: State<List<FolderEntity>>,
    private val hoverFolderId: MutableState<Long?>,
    private val viewModel: LibraryViewModel,
    private val folderToRename: MutableState<FolderEntity?>,
    private val folderName: MutableState<String?>,
    private val folderToDelete: MutableState<FolderEntity?>,
    private val folderBounds: MutableMap<Long, Rect>,
    private val filter: State<String>,
    private val currentFilter: State<String>,
    private val books: State<List<DocumentSummary>>,
    private val context: Context,
    private val onOpenDocument: ScreenActions,
    private val draggedId: MutableState<String?>,
    private val dropTargetId: MutableState<String?>,
    private val selectedFolder: State<FolderEntity?>,
    private val documentToRename: MutableState<DocumentSummary?>,
    private val renameText: MutableState<String>,
    private val documentToMove: MutableState<DocumentSummary?>,
    private val documentToDelete: MutableState<DocumentSummary?>,
    private val documentBounds: MutableMap<String, Rect>,
    private val pointer: MutableState<Offset>,
    private val documentToLabel: MutableState<DocumentSummary?>,
    private val labelsText: MutableState<String>,
    private val newFolderForDocument: MutableState<DocumentSummary?>,
) : Function1<LazyGridScope, Unit> {
    override fun invoke(scope: LazyGridScope) {
        if (showFolders) {
            // The list is read once. The key lambda and the item content both index into this same
            // snapshot, so a key always matches the item drawn at that index in this pass.
            val folderList = folders.value
            // Compose requires keys to be unique across the whole grid. A folder id repeated in
            // the list, or one that equals a book key, makes the grid throw.
            scope.items(
                count = folderList.size,
                key = { folderList[it].id },
                contentType = { "folder" },
            ) { index ->
                FolderGridItem(
                    folderList,
                    hoverFolderId,
                    viewModel,
                    folderToRename,
                    folderName,
                    folderToDelete,
                    folderBounds,
                ).invoke(this, index)
            }
        }
        // The "Pasta" filter removes every document item, leaving only folders, or an empty grid
        // if showFolders is false. This check reads filter, while the document items get
        // currentFilter, which is a separate state.
        if (filter.value != "Pasta") {
            val bookList = books.value
            // The "book" content type keeps Compose from reusing a folder tile's composition for a
            // document tile, and the reverse.
            scope.items(
                count = bookList.size,
                key = { bookList[it].id },
                contentType = { "book" },
            ) { index ->
                DocumentGridItem(
                    bookList,
                    context,
                    currentFilter,
                    onOpenDocument,
                    draggedId,
                    dropTargetId,
                    selectedFolder,
                    documentToRename,
                    renameText,
                    documentToMove,
                    documentToLabel,
                    documentToDelete,
                    viewModel,
                    documentBounds,
                    pointer,
                    labelsText,
                    folderBounds,
                    hoverFolderId,
                    newFolderForDocument,
                ).invoke(this, index)
            }
        }
    }
}
