/*
 * Routes a document to the text or page reader and, for PDFs, keeps all the reader's state in one
 * composable. PdfReaderScreen opens the file through a loader effect keyed on the File. It holds
 * the descriptor and PdfRenderer so both can be closed on dispose, and it derives the 1-based
 * current page from the list scroll position. The MutableStates it creates go down to the top bar,
 * bottom bar, page content, sheets and dialogs, which write them back. jumpPage is the one
 * navigation target that the excerpt, notes, reference and outline panels all set. Outline rows
 * nest through BookmarkItem and BookmarkTreeContent.
 */
package ui.reader

import android.content.Context
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.backup.PdfBookmark
import app.dictionary.ReaderViewModel
import app.navigation.NavActions
import app.ui.library.ItemsLambda
import br.com.briderio.R
import kotlinx.coroutines.sync.Mutex
import java.io.File

/** Facade of the reader route: the reader screen, the outline rows and small helpers. */
object NavHostComposables {

    /** Shared preferences of the reader (dark_mode_<path>, page_offset_<doc>, input settings). */
    const val PREFS = "pdf_prefs"

    /**
     * The reader of one document: a TXT/MD document goes to the text reader, a PDF to the page
     * reader. [onFullscreenChanged] tells the host to hide its chrome.
     */
    @Composable
    fun ReaderScreen(viewModel: ReaderViewModel, onBack: NavActions, onFullscreenChanged: (Any?) -> Any?) {
        // The route is recomputed only when the collected document changes, since textFilePath
        // sits inside remember(doc).
        val context = LocalContext.current
        val document by viewModel.documentState.collectAsState()
        val doc = document
        // With no document the path is empty, so neither suffix matches and the PDF branch is
        // taken.
        val textPath = remember(doc) { if (doc != null) textFilePath(doc, context) else "" }
        // The suffix test ignores case, so a path ending in "Notes.MD" opens the text reader.
        // doc!! cannot fail here: textPath is non-empty only when doc is non-null.
        if (textPath.endsWith(".txt", true) || textPath.endsWith(".md", true)) {
            TextReaderScreen(doc!!, onBack)
        } else {
            PdfReaderScreen(viewModel, onBack, onFullscreenChanged, doc?.pdfFilePath.orEmpty())
        }
    }

    /**
     * Builds the PDF reader, owning the open renderer, the scroll and page state, the panel flags
     * and the ink state, and wiring them into the scaffold and the overlays.
     */
    @Composable
    @Suppress("UNCHECKED_CAST")
    private fun PdfReaderScreen(viewModel: ReaderViewModel, onBack: NavActions, onFullscreenChanged: (Any?) -> Any?, path: String) {
        val context = LocalContext.current
        // Fetched once per composition of this screen; every pref key below is read from and
        // written to this file.
        val prefs = remember { context.getSharedPreferences(PREFS, Context.MODE_PRIVATE) }
        // The offset pref is keyed by this document id, while night mode is keyed by the file
        // path.
        val docKey = viewModel.documentId

        // ---- the open document ----
        val fileState = remember { mutableStateOf<File?>(null) }
        // A blank path yields null rather than File(""), so the loader never sees an empty file
        // name.
        LaunchedEffect(path) { fileState.value = path.takeIf { it.isNotBlank() }?.let { File(it) } }
        // The descriptor and renderer are kept in state, not locals, so the dispose block below
        // can close whatever was last opened.
        val fd = remember { mutableStateOf<ParcelFileDescriptor?>(null) }
        val renderer = remember { mutableStateOf<PdfRenderer?>(null) }
        // Stays 0 until the loader reports the real count.
        val pageCount = remember { mutableIntStateOf(0) }
        // A single lock for the whole screen, handed to every page through the content builder.
        val mutex = remember { Mutex() }
        // Reruns whenever the File object changes, including back to null.
        LaunchedEffect(fileState.value) { PdfFileLoader(false, fileState, fd, renderer, pageCount) }
        // Keyed on Unit, so this runs only when the screen leaves composition.
        DisposableEffect(Unit) {
            onDispose {
                // The renderer is closed before the descriptor it reads from. Each close is
                // wrapped on its own so a failure in one does not skip the other.
                runCatching { renderer.value?.close() }
                runCatching { fd.value?.close() }
            }
        }

        // ---- reading state ----
        val listState = rememberLazyListState()
        // A last page shorter than the screen never reaches the top: at the end it is the current one.
        val currentPage = remember {
            derivedStateOf {
                // totalItemsCount is the page count once laid out. firstVisibleItemIndex is
                // 0-based, hence the +1.
                val count = listState.layoutInfo.totalItemsCount
                // Example: 10 pages scrolled to the end with page 8 at the top gives 10, not 8.
                // Before layout the count is 0, so the index path gives 1.
                if (!listState.canScrollForward && count > 0) count else listState.firstVisibleItemIndex + 1
            }
        }
        val jumpPage = remember { mutableIntStateOf(0) }
        // Re-remembered when the document id changes, so another document starts from its own
        // stored offset, or 0 when none is stored.
        val pageOffset = remember(docKey) { mutableIntStateOf(prefs.getInt("page_offset_$docKey", 0)) }
        // Night mode is reloaded per file path and defaults to off.
        val nightMode = remember(path) { mutableStateOf(prefs.getBoolean("dark_mode_$path", false)) }
        val fullscreen = remember { mutableStateOf(false) }
        // Reruns on every fullscreen toggle, so the host callback always sees the latest value.
        LaunchedEffect(fullscreen.value) { runEffect(BooleanStateEffect(fullscreen, onFullscreenChanged, null)) }
        // Leaving the reader always reports false, so the host's chrome comes back even when the
        // reader exits in fullscreen.
        DisposableEffect(Unit) { onDispose { onFullscreenChanged(false) } }

        // ---- panels and dialogs ----
        val toolsHidden = remember { mutableStateOf(true) }
        val searchVisible = remember { mutableStateOf(false) }
        val searchText = remember { mutableStateOf("") }
        val tocOpen = remember { mutableStateOf(false) }
        val offsetDialog = remember { mutableStateOf(false) }
        val notesOpen = remember { mutableStateOf(false) }
        val metadataOpen = remember { mutableStateOf(false) }
        // Filled by the pages for the note and excerpt dialogs: (page, x, y) of a note-tool tap,
        // (page, id) and text of an opened note, (page, text) of a SELECT crop.
        val pendingNote = remember { mutableStateOf<Any?>(null) }
        val activeNote = remember { mutableStateOf<Any?>(null) }
        val noteDraft = remember { mutableStateOf<Any?>(null) }
        val selectedText = remember { mutableStateOf<Any?>(null) }
        // Typed as List<Any> for the loader. The outline panel casts it to PdfBookmark rows.
        val bookmarks = remember { mutableStateOf<List<Any>>(emptyList()) }
        val bookmarksLoading = remember { mutableStateOf(false) }
        // Reruns each time the outline opens or closes, with the loader filling bookmarks and
        // toggling the loading flag.
        LaunchedEffect(tocOpen.value) {
            LoadPagesCoroutine(false, fileState, tocOpen, bookmarks, bookmarksLoading).invoke(this)
        }

        // ---- ink ----
        val mode = viewModel.displayMode.collectAsState()
        val inkColor = viewModel.selectedColor.collectAsState()
        val inkWidth = viewModel.scale.collectAsState()
        val annotations = viewModel.annotationsState.collectAsState()
        val drawings = viewModel.drawingsState.collectAsState()
        // Plain counters bumped by the bottom bar. Pages keep the last tick they saw and act only
        // on a new one.
        val undoTick = remember { mutableLongStateOf(0L) }
        val redoTick = remember { mutableLongStateOf(0L) }

        // A Box, so the dialogs, sheets and outline panel drawn after the Scaffold sit on top of
        // it.
        Box(modifier = Modifier.fillMaxSize()) {
            // The three input settings are read from prefs on each recomposition of this screen
            // rather than remembered.
            Scaffold(
                topBar = {
                    AnimatedVisibility(
                        visible = !fullscreen.value,
                        enter = fadeIn() + expandVertically(),
                        exit = fadeOut() + shrinkVertically(),
                    ) {
                        // The builder returns a lambda that is applied to the
                        // AnimatedVisibilityScope.
                        ReaderScreenContentLambda(
                            onBack, context, prefs, toolsHidden, searchVisible, searchText,
                            tocOpen, offsetDialog, fullscreen, notesOpen, nightMode, metadataOpen,
                            bookmarks, fileState, path,
                        )(this)
                    }
                },
                bottomBar = {
                    if (!fullscreen.value) {
                        // Unlike the top bar, the bottom bar is dropped at once in fullscreen,
                        // with no animation.
                        ReaderScreenAnimatedContent(toolsHidden, mode, inkColor, inkWidth, viewModel, undoTick, redoTick)()
                    }
                },
                content = ReaderScreenContent(
                    fullscreen, mutex,
                    prefs.getBoolean("draw_with_finger", false),
                    prefs.getBoolean("double_tap_to_deselect", false),
                    prefs.getBoolean("two_finger_scroll", false),
                    fileState, pageCount, currentPage, mode, inkColor, drawings, annotations, jumpPage,
                    undoTick, redoTick, inkWidth, renderer, nightMode, selectedText, viewModel,
                    noteDraft, activeNote, pendingNote, offsetDialog as MutableState<Any?>, pageOffset, listState,
                ),
            )

            // The dialogs of the page tools: sticky note, SELECT excerpt, dictionary.
            StickyNoteDialog(viewModel, pendingNote, activeNote, noteDraft)
            // A word looked up from an excerpt goes to the view model's dictionary lookup.
            ExcerptOverlay(viewModel, selectedText) { viewModel.lookupWord(it) }
            DictionaryDialog(viewModel)
            // Excerpts and notes: the search results under the top bar, the notes and reference sheets.
            ExcerptsPanel(viewModel, searchVisible, searchText, jumpPage, Modifier.padding(top = 64.dp))
            // Both sheets navigate only by writing the shared jumpPage.
            NotesSheet(viewModel, notesOpen, currentPage) { jumpPage.intValue = it }
            ReferenceSheet(viewModel, metadataOpen) { jumpPage.intValue = it }

            // Table of contents from the PDF outline; a row jumps to its page and closes the panel.
            AnimatedVisibility(
                visible = tocOpen.value,
                modifier = Modifier.align(Alignment.CenterStart),
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                // Unchecked cast of the loader's list. Each element is assumed to be a
                // PdfBookmark.
                @Suppress("UNCHECKED_CAST")
                val rows = bookmarks as MutableState<List<PdfBookmark>>
                Surface(
                    modifier = Modifier.fillMaxHeight().width(300.dp).testTag("reader_toc"),
                    tonalElevation = 6.dp,
                    shadowElevation = 12.dp,
                ) {
                    Column(modifier = Modifier.padding(top = 16.dp)) {
                        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                            Text(stringResource(R.string.reader_content), style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
                            TextButton(onClick = { tocOpen.value = false }) { Text(stringResource(R.string.close)) }
                        }
                        when {
                            // Loading takes priority over the empty message, so an outline still
                            // being read never shows as "no outline".
                            bookmarksLoading.value -> CircularProgressIndicator(modifier = Modifier.padding(24.dp))
                            rows.value.isEmpty() -> Text(stringResource(R.string.reader_no_outline), modifier = Modifier.padding(16.dp))
                            else -> LazyColumn {
                                // Each top-level row is built by ItemsLambda from the shared rows,
                                // jump target and open flag.
                                items(rows.value.size) { index -> ItemsLambda(rows, jumpPage, tocOpen, 1)(this, index) }
                            }
                        }
                    }
                }
            }

            // The printed number of the current page; the difference is stored as the offset.
            if (offsetDialog.value == true) {
                // Remembered inside the if, so the text field starts empty each time the dialog
                // opens.
                val input = remember { mutableStateOf("") }
                AlertDialog(
                    onDismissRequest = { offsetDialog.value = false },
                    modifier = textFieldDialogMargin,
                    properties = textFieldDialogProperties,
                    title = { Text(stringResource(R.string.reader_page_offset)) },
                    text = {
                        OutlinedTextField(
                            value = input.value,
                            onValueChange = { input.value = it },
                            singleLine = true,
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                            modifier = Modifier.testTag("reader_offset_input"),
                        )
                    },
                    confirmButton = {
                        ReaderButtonContent(prefs, docKey, input, currentPage, pageOffset, offsetDialog)()
                    },
                    dismissButton = { ActionButtonContent(2, { offsetDialog.value = false })() },
                )
            }
        }
    }

    /** One outline row, indented by [depth]; its children unfold under it. */
    @Composable
    fun BookmarkItem(bookmark: PdfBookmark, depth: Int, onClick: (Int) -> Unit) {
        // Each row starts collapsed and loses its expanded state when it leaves composition.
        val expanded = remember { mutableStateOf(false) }
        Column {
            // Indent is 16dp plus 16dp per level: depth 0 gives 16dp, depth 2 gives 48dp.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onClick(bookmark.page) }
                    .padding(start = (16 + depth * 16).dp, end = 8.dp, top = 10.dp, bottom = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    bookmark.title,
                    modifier = Modifier.weight(1f),
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
                // A page of 0 or less is not shown, though the row still calls onClick with it.
                if (bookmark.page > 0) {
                    Text(bookmark.page.toString(), style = MaterialTheme.typography.labelMedium)
                }
                if (bookmark.children.isNotEmpty()) {
                    // Only rows with children get the toggle. The others get a spacer for the end
                    // gap.
                    TextButton(onClick = { expanded.value = !expanded.value }) { Text(if (expanded.value) "−" else "+") }
                } else {
                    Spacer(modifier = Modifier.width(8.dp))
                }
            }
            AnimatedVisibility(visible = expanded.value) {
                BookmarkTreeContent(bookmark, depth, onClick)(this)
            }
        }
    }

    /**
     * Reads the current value, so a call from composition subscribes to the state.
     */
    @JvmStatic
    fun readBoolean(state: State<Boolean>): Boolean = state.value

    /** The strokes as stored JSON (PdfDocumentRenderer.serialize). */
    @JvmStatic
    fun joinStack(strokes: List<DrawnPath>): String = PdfDocumentRenderer.serialize(strokes)
}

/** An outline row (see NavHostComposables.BookmarkItem). */
@Composable
fun BookmarkItem(bookmark: PdfBookmark, depth: Int, onClick: (Int) -> Unit) =
    NavHostComposables.BookmarkItem(bookmark, depth, onClick)
