/*
 * Holds the composables and small callable classes behind the library grid, drawer and menus.
 * DocumentCard composes a cell: it loads the cover bitmap on the IO dispatcher, shows
 * DocumentCoverCard with a DocumentMenuCallbacks bundle, and wires the drag gesture. A drag runs
 * through DragStartAction, which records the dragged id and the pointer's window position.
 * DragMoveAction then advances the pointer and hit-tests the folder rectangles. DragEndAction or
 * DragCancelAction finishes it, calling FolderAction's invoke or reset and zeroing the card's
 * offset. Most callables take a kind integer that selects one behaviour, and they either change
 * Compose state or launch repository work in the view model's scope.
 */
package app.ui.library

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.compose.foundation.layout.offset
import androidx.lifecycle.viewModelScope
import app.backup.shareFile
import app.dictionary.FolderActionJob
import app.dictionary.LibraryViewModel
import app.dictionary.SetBoolJob
import app.dictionary.SetFlagJob
import app.dictionary.ResetSyncFlag
import androidx.compose.material.icons.filled.Folder
import app.navigation.DisposeAction
import app.navigation.StateSetterLambda
import br.com.briderio.R
import br.com.briderio.data.dao.DocumentSummary
import br.com.briderio.data.entity.FolderEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import ui.reader.noteFile

/** A callback handed to the reader and library pieces that takes one value (a page, a status...). */
typealias DocumentActions = (Any?) -> Unit

/** The reading-status rows of the document menu. */
enum class DocumentAction(val status: String) {
    /**
     * status is the string MenuContent passes to documentActions when this row is chosen.
     */
    READING_STATUS_UNREAD("TO_READ"),
    READING_STATUS_READING("READING"),
    READING_STATUS_READ("READ")
}

/** The tag being renamed in the drawer: its old name and the text typed so far. */
data class TagEditState(val oldName: String, val newName: String)

/** One chip of the type filter row (Tudo, PDF, Nota, Pasta, Drive). */
@Composable
fun FilterChip(filter: Pair<String, String>, selectedFilter: State<String>, viewModel: LibraryViewModel) {
    /**
     * id is compared to the selected filter for both the selected flag and the leading icon, so
     * with distinct ids at most one chip shows as selected.
     */
    val (id, label) = filter
    /**
     * The qualified name is needed because this function is itself called FilterChip, and an
     * unqualified call would resolve to itself.
     */
    androidx.compose.material3.FilterChip(
        selected = selectedFilter.value == id,
        onClick = LibraryActionLambda(5, viewModel, id),
        label = { LibrarySortLabel(label, id, selectedFilter)() },
        leadingIcon = if (selectedFilter.value == id) LibraryComposables.selectedChipIcon else null
    )
}

/** The message shown when the current filter, folder or search lists nothing. */
@Composable
fun statusMessage(selectedFolderName: String, selectedFilter: String) {
    // Order matters: the trash and favourites names are checked before the filter, so an empty
    // trash shows the trash message even while the "Pasta" filter is selected.
    val text = when {
        selectedFolderName == "Lixo" -> stringResource(R.string.library_empty_trash)
        selectedFolderName == "Favoritos" -> stringResource(R.string.library_empty_favorites)
        selectedFilter == "Pasta" -> stringResource(R.string.library_empty_folders)
        else -> stringResource(R.string.library_empty)
    }
    Box(modifier = Modifier.fillMaxSize().padding(32.dp), contentAlignment = Alignment.Center) {
        Text(
            text = text,
            color = MaterialTheme.colorScheme.outline,
            fontSize = 15.sp,
            textAlign = TextAlign.Center
        )
    }
}

/** The cover stand-in while a document has no cover image: its title on a tinted card. */
@Composable
fun DocumentTitleText(title: String, type: String) {
    // One background is used for notes and another for every other type; the match ignores case,
    // so "nota" and "NOTA" both count as notes.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(if (type.equals("Nota", true)) Color(0xFFFEF3C7) else Color(0xFFEEF2FF))
            .padding(start = 20.dp, end = 10.dp, top = 40.dp, bottom = 10.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The large top padding and the six-line limit keep the title within the cover, and longer
        // titles end in an ellipsis.
        Text(
            text = title,
            color = Color(0xFF1E1B4B),
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 6,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/** The cover's spine: a grey-to-white shade multiplied over the left edge. */
val drawBookSpine: DrawScope.() -> Unit = {
    drawRect(
        brush = Brush.horizontalGradient(listOf(Color(0xFF888888), Color(0xFFCCCCCC), Color.White)),
        blendMode = BlendMode.Multiply
    )
}

/** The heart in the cover's top-start corner. */
@Composable
fun BadgeContent(document: DocumentSummary) {
    DocumentFavoriteIcon(document)()
}

/**
 * The document menu: DocumentCoverMenu's items, then edit title, labels, take out of the folder and
 * move to the trash (the trash's own menu has only restore and delete).
 */
@Composable
fun androidx.compose.foundation.layout.ColumnScope.MenuContent(
    collectionName: String?,
    onFavoriteClick: () -> Unit,
    onRestoreClick: () -> Unit,
    onEditClick: () -> Unit,
    onDeleteClick: () -> Unit,
    documentActions: DocumentActions?,
    selectable: Boolean,
    onShareClick: () -> Unit,
    onMoveClick: () -> Unit,
    menuExpanded: MutableState<Boolean>,
    document: DocumentSummary,
    menu: DocumentMenuCallbacks
) {
    // A null collection name becomes empty, which never equals "Lixo", so such a document gets the
    // full menu.
    val folder = collectionName ?: ""
    // onDocumentAction turns the chosen enum into its status string; when documentActions is null,
    // the choice is dropped.
    DocumentCoverMenu(
        folder = folder,
        menuExpanded = menuExpanded,
        onFavorite = onFavoriteClick,
        onShare = onShareClick,
        document = document,
        onDocumentAction = { action -> documentActions?.invoke(action.status) },
        onRestore = onRestoreClick,
        onDelete = menu.onDeleteForever,
        showCreateFolder = selectable,
        onCreateFolder = menu.onCreateFolder,
        onMoveTo = onMoveClick
    )
    if (folder != "Lixo") {
        // Each extra item runs its action and then clears menuExpanded, which closes the menu.
        DropdownMenuItem(
            text = { Text(stringResource(R.string.edit_title)) },
            onClick = { onEditClick(); menuExpanded.value = false }
        )
        DropdownMenuItem(
            text = { Text(stringResource(R.string.edit_labels)) },
            onClick = { menu.onEditLabels(); menuExpanded.value = false }
        )
        // Taking a document out is offered only when the document is already in a folder.
        if (menu.inFolder) {
            DropdownMenuItem(
                text = { Text(stringResource(R.string.remove_from_folder)) },
                onClick = { menu.onTakeOut(); menuExpanded.value = false }
            )
        }
        HorizontalDivider()
        // From DocumentCard this is onTrash, so this item moves the document to the trash;
        // permanent deletion is wired to menu.onDeleteForever instead.
        DropdownMenuItem(
            text = { Row { ErrorLabelContent.instance(this) } },
            onClick = { onDeleteClick(); menuExpanded.value = false }
        )
    }
}

/** The document menu's callbacks that DocumentCoverCard does not carry itself. */
class DocumentMenuCallbacks(
    val inFolder: Boolean,
    val onEditLabels: () -> Unit,
    val onTakeOut: () -> Unit,
    val onCreateFolder: () -> Unit,
    val onDeleteForever: () -> Unit
)

/** Favourite (0), trash (1), restore (2) and take out of its folder (3) for one document. */
class DocumentFlagAction(
    private val viewModel: LibraryViewModel,
    private val item: DocumentSummary,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        // Each job runs in viewModelScope, so it is not cancelled when the composable that
        // triggered it leaves the screen.
        viewModel.viewModelScope.launch {
            when (kind) {
                // The value is the negation of the favourite flag captured when this action was
                // built: an item that was not a favourite is sent true.
                0 -> SetBoolJob(viewModel, item.id, !item.isFavorite)
                1 -> ResetSyncFlag(viewModel, item.id)()
                2 -> SetFlagJob(viewModel, item.id)
                else -> FolderActionJob(viewModel, item.id)
            }
        }
    }
}

/**
 * One document cell: the cover card (long press drags it onto a folder) and its title below.
 */
@Composable
fun DocumentCard(
    item: DocumentSummary,
    isSelected: Boolean,
    isActive: Boolean,
    isInFolder: Boolean,
    collectionName: String,
    context: Context,
    onOpen: () -> Unit,
    onRename: () -> Unit,
    onMove: () -> Unit,
    onDelete: () -> Unit,
    onToggleFavorite: () -> Unit,
    onTrash: () -> Unit,
    onRestore: () -> Unit,
    onTakeOut: () -> Unit,
    onStatus: (Any?) -> Unit,
    onBounds: (Rect) -> Unit,
    onDragStart: (Offset) -> Unit,
    onDrag: DragMoveAction,
    onDrop: FolderAction,
    onEditLabels: () -> Unit = {},
    onCreateFolder: () -> Unit = {}
) {
    // menuExpanded belongs to this cell, so opening one card's menu leaves the others closed.
    val menuExpanded = remember { mutableStateOf(false) }
    // dragOffset is the card's translation while dragged; DragEndAction and DragCancelAction set
    // it back to zero.
    val dragOffset = remember { mutableStateOf(Offset.Zero) }
    // The cover JPEG made at import time, decoded off the main thread; recycled when the cell goes.
    val bitmap = remember(item.id) { mutableStateOf<Bitmap?>(null) }
    // Keyed on item.id: if this cell shows another document, the running load is cancelled and a
    // new one starts.
    LaunchedEffect(item.id) {
        bitmap.value = withContext(Dispatchers.IO) {
            val file = File(context.filesDir, "covers/${item.id}.jpg")
            // A missing file, or one BitmapFactory cannot decode, yields null, which leaves cover
            // null.
            if (file.exists()) BitmapFactory.decodeFile(file.path) else null
        }
    }
    DisposableEffect(item.id) { DisposeAction(bitmap, 1) }
    // Rebuilt whenever the bitmap changes; a bitmap that is already recycled becomes null instead
    // of being wrapped, since drawing a recycled bitmap fails.
    val cover = remember(bitmap.value) { mutableStateOf(bitmap.value?.takeIf { !it.isRecycled }?.asImageBitmap()) }
    // Share the stored PDF, or a note's own TXT/MD file, through the FileProvider.
    val pdf = remember(item.id) { mutableStateOf<File?>(File(context.filesDir, "pdfs/${item.id}.pdf")) }
    // A note file takes priority. It is shared as Markdown when its extension is "md" and as plain
    // text otherwise. When there is neither a note nor a stored PDF, share does nothing.
    val onShare = {
        val note = noteFile(context, item.id)
        if (note != null) shareFile(context, note, if (note.extension == "md") "text/markdown" else "text/plain", item.title)
        else if (pdf.value?.exists() == true) LibraryActionLambda(15, context, pdf)()
    }

    // A zIndex of 1 draws the selected card above its neighbours while it is lifted and moved.
    Column(
        modifier = Modifier
            .zIndex(if (isSelected) 1f else 0f)
            .onGloballyPositioned { onBounds(it.boundsInWindow()) }
            .pointerInput(collectionName, item.id) {
                DragGestureSuspend(collectionName, onDragStart, onDrop, dragOffset, onDrag)(this)
            }
            .offset { StateSetterLambda(dragOffset, 1)(this) as IntOffset }
            .testTag("document:${item.id}")
    ) {
        // The cover fills the cell's width, and its height is the width divided by 0.7, so a 100
        // dp wide cell gets a cover about 143 dp tall.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.7f)
                .clickable(onClick = onOpen),
            shape = RoundedCornerShape(6.dp),
            border = if (isActive) BorderStroke(3.dp, MaterialTheme.colorScheme.primary) else null,
            elevation = CardDefaults.cardElevation(defaultElevation = if (isSelected) 12.dp else 4.dp)
        ) {
            // DocumentCoverCard yields content that is invoked at once with this Card's
            // ColumnScope as its receiver.
            DocumentCoverCard(
                document = item,
                onBadgeClick = onToggleFavorite,
                coverImage = cover,
                menuExpanded = menuExpanded,
                collectionName = collectionName,
                onFavoriteClick = onToggleFavorite,
                onRestoreClick = onRestore,
                onEditClick = onRename,
                onDeleteClick = onTrash,
                documentActions = onStatus,
                selectable = true,
                onShareClick = onShare,
                onMoveClick = onMove,
                menu = DocumentMenuCallbacks(isInFolder, onEditLabels, onTakeOut, onCreateFolder, onDelete)
            )(this)
        }
        Spacer(Modifier.height(6.dp))
        // ifBlank falls back to the file name when the title is empty or only spaces.
        Text(
            text = item.title.ifBlank { item.fileName },
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            color = MaterialTheme.colorScheme.onBackground
        )
    }
}

/** A row of the "move to" list: the folder's name, selected when it is the current one. */
@Composable
fun MoveToFolderRow(
    folder: FolderEntity,
    isCurrent: Boolean,
    onSelectFolder: LibraryActionLambda,
    onDismiss: () -> Unit,
    onMoveHere: () -> Unit,
    onPick: DocumentActions
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // The move is requested before the dialog is dismissed.
                onMoveHere()
                onDismiss()
            }
            .padding(vertical = 12.dp, horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = androidx.compose.material.icons.Icons.Default.Folder,
            contentDescription = null,
            tint = app.ui.theme.AccentColors.iconColor
        )
        Spacer(Modifier.size(12.dp))
        // The current folder is marked only by its bold name.
        Text(
            text = folder.name,
            fontWeight = if (isCurrent) FontWeight.Bold else FontWeight.Normal
        )
    }
}

/** A drawer tag: its name and an edit button that opens the rename dialog. */
@Composable
fun TagLabel(tag: String, selectedTagState: MutableState<String?>, tagEditState: MutableState<TagEditState?>) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the name the leftover width, so the edit button keeps its place and
        // long names end in an ellipsis.
        Text(text = tag, modifier = Modifier.weight(1f), maxLines = 1, overflow = TextOverflow.Ellipsis)
        // The edit state starts with the old and new names both equal to the tag, so the rename
        // field opens already holding it.
        IconButton(onClick = {
            tagEditState.value = TagEditState(tag, tag)
            LibraryActionLambda(9, tag, selectedTagState)()
        }) {
            EditIconContent()
        }
    }
}

/** Drawer click on a tag: filter by it, then close the drawer. */
class TagFilterAction(
    private val viewModel: LibraryViewModel,
    private val tag: String,
    private val scope: CoroutineScope,
    private val drawerState: androidx.compose.material3.DrawerState
) : () -> Unit {
    override fun invoke() {
        // The filter is the tag with a "Tag:" prefix; for example, tag work becomes "Tag:work".
        viewModel.setFilter("Tag:$tag")
        scope.launch(block = CloseDrawerCoroutine(drawerState))
    }
}

// Drawer item labels and icons
val allLabel: String @Composable get() = stringResource(R.string.filter_title_all)
/**
 * Each label is a composable getter, so it resolves the string again, for the current
 * configuration, every time it is read.
 */
val recentLabel: String @Composable get() = stringResource(R.string.filter_title_recent)
val favoriteLabel: String @Composable get() = stringResource(R.string.filter_title_favorites)
val trashLabel: String @Composable get() = stringResource(R.string.filter_title_trash)
val toReadLabel: String @Composable get() = stringResource(R.string.loc_collection_read)
val readingLabel: String @Composable get() = stringResource(R.string.reading_text)
val readLabel: String @Composable get() = stringResource(R.string.read_text)
val settingsLabel: String @Composable get() = stringResource(R.string.drawer_settings)
val aboutLabel: String @Composable get() = stringResource(R.string.drawer_about)

/**
 * The icons are stored as composable lambdas, so they can be handed to item slots and are drawn
 * only when a slot calls them.
 */
val allIcon: @Composable () -> Unit = { LibraryMenuBookIcon() }
val recentIcon: @Composable () -> Unit = { ScheduleIconLambda() }
val favoriteIcon: @Composable () -> Unit = { FavoriteIconContent.instance() }
val trashIcon: @Composable () -> Unit = { DeleteIconLambda() }
val toReadIcon: @Composable () -> Unit = { BookmarkIconComposable.INSTANCE() }
val readingIcon: @Composable () -> Unit = { AutoStoriesIconComposable.INSTANCE() }
val readIcon: @Composable () -> Unit = { CheckCircleIconComposable.INSTANCE() }
val tagIcon: @Composable () -> Unit = { LabelIconContent() }
val settingsIcon: @Composable () -> Unit = { SettingsIconContent() }
val aboutIcon: @Composable () -> Unit = { LibraryInfoIcon() }

/** Plain text of a menu item or a label. */
class TooltipTextContent(private val text: String, private val kind: Int) {
    @Composable
    operator fun invoke() {
        Text(text = text)
    }
}

/** Keys and content types of lazy list items: [kind] picks which. */
class ItemKeyFunction(private val list: List<*>, private val kind: Int) : (Int) -> Any {
    /**
     * Kinds 0, 2, 4, 6 and 8 give item keys: the id for documents and folders, the hash code for
     * other items, and the index for a null item. Any other kind gives a content type: the class's
     * simple name, or "item" for null.
     */
    override fun invoke(index: Int): Any {
        // index must lie within the list, or list[index] throws.
        val item = list[index]
        return when (kind) {
            0, 2, 4, 6, 8 -> when (item) {
                is DocumentSummary -> item.id
                is FolderEntity -> item.id
                else -> item?.hashCode() ?: index
            }
            else -> item?.javaClass?.simpleName ?: "item"
        }
    }
}

/** The FAB column's slide offsets: it enters from and leaves towards its own full height. */
object SlideOffsets {
    /**
     * Compose passes the content's full height and the lambda returns it unchanged, so a 48 px
     * tall column starts 48 px below its final place.
     */
    val enterOffset: (Int) -> Int = { it }
    /**
     * Exit returns the same positive height, so the column slides down out of view.
     */
    val exitOffset: (Int) -> Int = { it }
}

/** A selection (the sort key, a metadata option...) stored on click; the menu then closes. */
class SelectOptionAction(
    private val option: String,
    private val menu: MutableState<*>,
    private val selection: MutableState<*>,
    private val kind: Int
) : () -> Unit {
    /**
     * Both states are widened to accept any value; the option is stored first, and then the menu
     * state is set to false.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (selection as MutableState<Any?>).value = option
        (menu as MutableState<Any?>).value = false
    }
}

/** Rename (0): the document and its title; labels (2): the document and its labels; move (1). */
class ToggleAction(
    private val item: DocumentSummary,
    private val target: MutableState<DocumentSummary?>,
    private val text: MutableState<String>?,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        // text may be null, and then only target is set.
        when (kind) {
            // The blank-title fallback matches the card's caption, so the rename field starts with
            // the text shown under the cover.
            0 -> { text?.value = item.title.ifBlank { item.fileName }; target.value = item }
            2 -> { text?.value = item.labels; target.value = item }
            else -> target.value = item
        }
    }
}

/** Leaves the open folder (2); other kinds open the drawer filter "Tudo". */
class FolderActionLambda(private val viewModel: LibraryViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Clearing selectedFolder takes the list out of the open folder.
            2 -> viewModel.selectedFolder.value = null
            else -> viewModel.setFilter("Tudo")
        }
    }
}

/** Drag start: the dragged card and the pointer's window position. */
class DragStartAction(
    private val documentBounds: Map<String, Rect>,
    private val item: DocumentSummary,
    private val pointer: MutableState<Offset>,
    private val draggedId: MutableState<String?>,
    private val hoverFolderId: MutableState<Long?>,
    private val kind: Int
) : (Offset) -> Unit {
    override fun invoke(start: Offset) {
        // draggedId names the card being dragged for the rest of the gesture.
        draggedId.value = item.id
        // The hover folder is cleared so a target left from an earlier drag cannot be reused.
        hoverFolderId.value = null
        // The pointer starts at the card's window top-left plus the press position within it. For
        // example, a card at (100, 300) pressed at (20, 40) puts the pointer at (120, 340). A card
        // with no recorded bounds starts from the origin.
        pointer.value = (documentBounds[item.id]?.topLeft ?: Offset.Zero) + start
    }
}

/** Drag: moves the pointer and finds the folder under it. */
class DragMoveAction(
    private val documentBounds: Map<String, Rect>,
    private val folderBounds: Map<Long, Rect>,
    private val pointer: MutableState<Offset>,
    private val item: DocumentSummary,
    private val dropTargetId: MutableState<String?>,
    private val hoverFolderId: MutableState<Long?>
) : (Offset) -> Unit {
    override fun invoke(dragAmount: Offset) {
        // Drag deltas accumulate, so the pointer follows the finger in window coordinates.
        pointer.value = pointer.value + dragAmount
        // The first folder rectangle containing the pointer wins, so overlapping rectangles are
        // settled by the map's iteration order.
        val hit = folderBounds.entries.firstOrNull { it.value.contains(pointer.value) }?.key
        hoverFolderId.value = hit
        // dropTargetId names the dragged card only while the pointer is over a folder.
        dropTargetId.value = if (hit != null) item.id else null
    }
}

/**
 * Kind 0: the drop of a dragged card (into the folder under it, if any); kind 1: the folder rename
 * dialog's confirm; kind 3: the new folder dialog's confirm; kind 4: a "move to" row.
 */
class FolderAction private constructor(
    private val kind: Int,
    private val viewModel: LibraryViewModel?,
    private val a: Any?,
    private val b: Any?,
    private val c: Any?,
    private val d: Any?
) : () -> Unit {

    /**
     * Drag form: a holds the item, b the drop-target state, c the hovered folder and d the dragged
     * id, which are the three states reset clears.
     */
    constructor(
        viewModel: LibraryViewModel, item: DocumentSummary, dropTargetId: MutableState<String?>,
        hoverFolderId: MutableState<Long?>, draggedId: MutableState<String?>, kind: Int
    ) : this(kind, viewModel, item, dropTargetId, hoverFolderId, draggedId)

    /**
     * Folder dialog form: a is the folder state, b the name, c the dialog state and d the context.
     */
    constructor(
        viewModel: LibraryViewModel, context: Context, folder: MutableState<*>, name: MutableState<*>,
        dialog: MutableState<*>, kind: Int
    ) : this(kind, viewModel, folder, name, dialog, context)

    /**
     * New-folder form, always kind 3: a is the name, b the dialog flag and c the document waiting
     * to go into the new folder.
     */
    constructor(
        viewModel: LibraryViewModel, name: MutableState<String>, dialog: MutableState<Boolean>,
        forDocument: MutableState<DocumentSummary?>
    ) : this(3, viewModel, name, dialog, forDocument, null)

    /**
     * Move-to row form, always kind 4: the folder id is stored boxed in b and the sheet state in
     * c.
     */
    constructor(viewModel: LibraryViewModel, item: DocumentSummary, folderId: Long, sheet: MutableState<DocumentSummary?>) :
        this(4, viewModel, item, folderId, sheet, null)

    /** The reader's button form (kind 2): context and three states read on click. */
    constructor(context: Context, first: State<*>, second: State<*>, third: State<*>, target: MutableState<*>) :
        this(2, null, first, second, third, target)

    /** Ends a drag without dropping. */
    @Suppress("UNCHECKED_CAST")
    fun reset() {
        (b as MutableState<String?>).value = null
        (c as MutableState<Long?>).value = null
        (d as MutableState<String?>).value = null
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // vm is null only in the reader form, whose kind 2 reaches the fallback branch and only
        // clears d.
        val vm = viewModel
        when (kind) {
            0 -> {
                val item = a as DocumentSummary
                val folderId = (c as MutableState<Long?>).value
                // The document moves only when the drag ended over a folder; reset then clears all
                // three drag states either way.
                if (folderId != null && vm != null) {
                    vm.viewModelScope.launch { vm.repository.moveToFolder(item.id, folderId) }
                }
                reset()
            }
            1 -> {
                val folderState = a as MutableState<FolderEntity?>
                val folder = folderState.value
                // The name is trimmed, so "  Work " is saved as "Work", and a null name counts as
                // empty.
                val name = ((b as MutableState<String?>).value ?: "").trim()
                // An empty name is refused: the dialog stays open.
                if (folder == null || name.isEmpty() || vm == null) return
                // copy keeps the folder's id and changes only its name.
                vm.viewModelScope.launch { vm.repository.insertFolder(folder.copy(name = name)) }
                // The open folder's selection gets the new name at once, before the launched write
                // finishes.
                if (vm.selectedFolder.value?.id == folder.id) vm.selectedFolder.value = folder.copy(name = name)
                (c as MutableState<Any?>).value = null
            }
            3 -> {
                val nameState = a as MutableState<String>
                val name = nameState.value.trim()
                // An empty name is refused: the dialog stays open.
                if (name.isEmpty() || vm == null) return
                val forDocument = (c as MutableState<DocumentSummary?>).value
                // The insert and the move run in one coroutine, so the move uses the id the insert
                // returned and happens after it.
                vm.viewModelScope.launch {
                    val id = vm.repository.insertFolder(FolderEntity(name = name))
                    if (forDocument != null) vm.repository.moveToFolder(forDocument.id, id)
                }
                // The field, the dialog flag and the pending document are reset immediately,
                // without waiting for the launched insert.
                nameState.value = ""
                (b as MutableState<Boolean>).value = false
                (c as MutableState<DocumentSummary?>).value = null
            }
            4 -> {
                val item = a as DocumentSummary
                // b holds the folder id boxed as a Long, so this cast unboxes it.
                val folderId = b as Long
                // The sheet state is cleared right away, while the move runs in the launched
                // coroutine.
                if (vm != null) vm.viewModelScope.launch { vm.repository.moveToFolder(item.id, folderId) }
                (c as MutableState<DocumentSummary?>).value = null
            }
            else -> {
                (d as MutableState<Any?>).value = null
            }
        }
    }
}

/** Drag end: drop the card, and put it back in its place. */
class DragEndAction(private val onDrop: FolderAction, private val offset: MutableState<Offset>) : () -> Unit {
    override fun invoke() {
        // The drop runs first while the drag states are still set; the offset then returns to zero
        // whether or not anything moved.
        onDrop()
        offset.value = Offset.Zero
    }
}

/** Drag cancelled: nothing moves, the card goes back. */
class DragCancelAction(private val onDrop: FolderAction, private val offset: MutableState<Offset>) : () -> Unit {
    override fun invoke() {
        // reset only clears the drag states and never reaches the repository, so nothing is moved.
        onDrop.reset()
        offset.value = Offset.Zero
    }
}
