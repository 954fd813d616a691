/*
 * Composes the library screen's Drive tab: a status row, then a lazy list of the current Drive
 * folder with an up row and one card per entry. Navigation state lives in the view model.
 * driveFolderPath is a stack of opened folders and driveItems is the listing, and both are
 * collected as Compose state. Tapping a folder pushes it onto the path and asks for a new sync.
 * Tapping a file opens it when it already has a document id; otherwise it starts an import in the
 * view model's scope.
 */
package app.ui.library

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CloudDownload
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.dictionary.AddDocumentCoroutine
import app.dictionary.DriveDocumentItem
import app.dictionary.LibraryViewModel
import app.navigation.NavCallbackLambda
import app.navigation.ScreenActions
import app.ui.theme.AccentColors
import drive.DriveSession
import kotlinx.coroutines.launch

/** The "Drive" chip's content: the linked Drive folder, loaded when the tab opens. */
@Composable
fun driveTabContent(viewModel: LibraryViewModel, context: Context, driveManager: DriveSession, onOpenDocument: ScreenActions) {
    // With Unit as the key, the sync runs once each time the tab enters the composition, not on
    // every recomposition.
    LaunchedEffect(Unit) { viewModel.syncDocuments(context) }
    LibraryParts.DriveTabBody(viewModel, context, onOpenDocument)
}

/** The Drive list's "up" row: back to the parent folder. */
fun ListHeaderContent(viewModel: LibraryViewModel, context: Context): @Composable LazyItemScope.() -> Unit = {
    val crumbs = viewModel.driveFolderPath.collectAsState()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = LibraryActionLambda(3, viewModel, context))
            .padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        Spacer(Modifier.width(12.dp))
        // Shows the name of the top entry of the path. With an empty path, the label is an empty
        // string.
        Text(crumbs.value.lastOrNull()?.displayName ?: "", fontWeight = FontWeight.Bold)
    }
}

/** One Drive file or folder row of the list. */
fun LibraryItemContent(
    items: List<Any?>,
    viewModel: LibraryViewModel,
    context: Context,
    onOpenDocument: ScreenActions
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = items[index] as DriveDocumentItem
    LibraryParts.DriveItemCard(
        item,
        {
            // The branches are tried in order: a folder is entered, a file with a document id is
            // opened, a file with progress set is left alone, and anything else is imported. For
            // example, a file with no document id and progress 0.4 hits the third branch, and
            // nothing happens.
            when {
                // A folder is entered: it goes on the breadcrumb stack and is listed.
                item.isFolder -> {
                    // A new list is assigned instead of changing the old one, so the state flow
                    // holds a different value and its collectors see the push.
                    viewModel.driveFolderPath.value = viewModel.driveFolderPath.value + item
                    // This is called after the push, so the sync starts with the new folder
                    // already on the path.
                    viewModel.syncDocuments(context)
                }
                item.documentId != null -> onOpenDocument(item.documentId)
                // A file already downloading is not imported a second time.
                item.progress != null -> Unit
                else -> viewModel.viewModelScope.launch {
                    // The import is launched in viewModelScope, so it keeps running even if this
                    // card scrolls away or leaves the composition.
                    AddDocumentCoroutine(viewModel, item, context, NavCallbackLambda(onOpenDocument, 4)).run()
                }
            }
        },
        {
            // The download action repeats the file-and-not-imported check, so it does nothing for
            // a folder or for a document already in the library.
            if (!item.isFolder && item.documentId == null) {
                viewModel.viewModelScope.launch {
                    AddDocumentCoroutine(viewModel, item, context, NavCallbackLambda({ }, 17)).run()
                }
            }
        }
    )
}

/**
 * Pieces of the library screen: the document card, the Drive tab's body, rows and status line, and a
 * flag setter.
 */
object LibraryParts {

    fun setFlag(state: MutableState<Boolean?>, value: Boolean) {
        state.value = value
    }

    @Composable
    fun DocumentCard(
        summary: br.com.briderio.data.dao.DocumentSummary, isSelected: Boolean, isActive: Boolean,
        isInFolder: Boolean, query: String, context: Context, onOpen: () -> Unit, onRename: () -> Unit,
        onMove: () -> Unit, onDelete: () -> Unit, onFavorite: () -> Unit, onTrash: () -> Unit,
        onRestore: () -> Unit, onTakeOut: () -> Unit, onStatus: DocumentActions, onBounds: DocumentActions,
        onDragStart: (androidx.compose.ui.geometry.Offset) -> Unit, onDrag: DragMoveAction, onDrop: FolderAction
    ) {
        // The call is fully qualified because an unqualified DocumentCard here would resolve to
        // this member and call itself. It forwards every argument unchanged to the package-level
        // composable.
        app.ui.library.DocumentCard(
            summary, isSelected, isActive, isInFolder, query, context, onOpen, onRename, onMove, onDelete,
            onFavorite, onTrash, onRestore, onTakeOut, onStatus, onBounds, onDragStart, onDrag, onDrop
        )
    }

    /** A Drive row: icon, name, and a download button or progress while importing. */
    @Composable
    fun DriveItemCard(item: DriveDocumentItem, onOpen: () -> Unit, onDownload: () -> Unit) {
        // The whole card opens the item. The download IconButton handles its own clicks, so
        // pressing it does not also trigger onOpen.
        Card(modifier = Modifier.fillMaxWidth().clickable(onClick = onOpen)) {
            Column(modifier = Modifier.padding(12.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        if (item.isFolder) Icons.Default.Folder else Icons.Default.Description,
                        contentDescription = null,
                        tint = if (item.isFolder) AccentColors.iconColor else MaterialTheme.colorScheme.primary
                    )
                    Spacer(Modifier.width(12.dp))
                    // weight(1f) gives the name the width left over, which keeps any download
                    // button at the row's end. Names longer than two lines are cut with an
                    // ellipsis.
                    Text(
                        item.displayName,
                        modifier = Modifier.weight(1f),
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis
                    )
                    // The button is shown only for files that are not yet imported and not
                    // downloading, the same cases in which a tap on the card starts an import.
                    if (!item.isFolder && item.documentId == null && item.progress == null) {
                        IconButton(onClick = onDownload) { Icon(Icons.Default.CloudDownload, contentDescription = null) }
                    }
                }
                if (item.progress != null) {
                    // The progress lambda is read when the bar is drawn, so progress changes
                    // redraw the bar without recomposing the card.
                    LinearProgressIndicator(
                        progress = { LibraryLazyFactory(item, 0)() as Float },
                        modifier = Modifier.fillMaxWidth().padding(top = 8.dp)
                    )
                }
            }
        }
    }

    /** The Drive tab's body: the state line, then the folder's files. */
    @Composable
    fun DriveTabBody(viewModel: LibraryViewModel, context: Context, onOpenDocument: ScreenActions) {
        val crumbs = viewModel.driveFolderPath.collectAsState()
        val items = viewModel.driveItems.collectAsState()
        Column(modifier = Modifier.fillMaxSize()) {
            // The refresh button re-runs the same sync as the tab's launch effect, for the folder
            // now on top of the path.
            DriveStatusRow(viewModel, onOpenDocument) { viewModel.syncDocuments(context) }
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                content = { LibraryLazyColumnContent(crumbs, viewModel, context, items, onOpenDocument)(this) }
            )
        }
    }

    /** Loading bar, the last error and a refresh button above the Drive list. */
    @Composable
    fun DriveStatusRow(viewModel: LibraryViewModel, onOpenDocument: ScreenActions, onRefresh: () -> Unit) {
        val loading = viewModel.loading.collectAsState()
        val error = viewModel.error.collectAsState()
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
            // This column takes the width left beside the refresh button. The loading bar and the
            // error text can both show at once.
            Column(modifier = Modifier.weight(1f)) {
                if (loading.value) LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            }
            IconButton(onClick = onRefresh) { Icon(Icons.Default.Refresh, contentDescription = null) }
        }
    }
}
