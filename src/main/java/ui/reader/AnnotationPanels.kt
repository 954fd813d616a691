/*
 * Reader panels for excerpts (highlights) and sticky notes, all fed by ReaderViewModel's state
 * flows. ExcerptsPanel fades a filtered excerpt list in and out. NotesSheet groups notes by page
 * with groupNotesByPage and navigates when a note is tapped. ReferenceSheet edits the document's
 * fourteen reference fields, lists excerpts as ExcerptRow items followed by the notes, and builds
 * export text with exportText. Unsaved excerpt text is kept in a map keyed by highlight id, filled
 * by each row and handed to the save action; the sheets close themselves by setting the caller's
 * visibility state to false.
 */
package ui.reader

import android.content.Context
import android.content.Intent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dictionary.ReaderViewModel
import br.com.briderio.R
import br.com.briderio.data.entity.AnnotationEntity
import br.com.briderio.data.entity.DocumentEntity
import br.com.briderio.data.entity.HighlightEntity
import util.DOC_TYPES

/**
 * The excerpts and notes found by the reader's search field: [query] filters them while
 * [visible] (FilteredHighlightsSurface); a tap on a row sets [jumpPage] to its 1-based page and
 * closes the list.
 */
@Composable
fun ExcerptsPanel(
    viewModel: ReaderViewModel,
    visible: MutableState<Boolean>,
    query: MutableState<String>,
    jumpPage: MutableIntState,
    modifier: Modifier = Modifier,
) {
    // Passed down as State objects without reading their values here, so new emissions do not
    // recompose this function itself.
    val annotations = viewModel.annotationsState.collectAsState()
    val highlights = viewModel.highlightsState.collectAsState()
    AnimatedVisibility(visible = visible.value, modifier = modifier, enter = fadeIn(), exit = fadeOut()) {
        FilteredHighlightsSurface(annotations, query, highlights, jumpPage, visible)
    }
}

/**
 * The sticky notes sheet (BottomSheetContent): notes grouped by page, the header of
 * [currentPage] marked; a tap goes to the note's page and closes the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NotesSheet(viewModel: ReaderViewModel, visible: MutableState<Boolean>, currentPage: State<Int>, onGoToPage: (Int) -> Unit) {
    // While hidden nothing below is composed, so the search flag, chosen note and page start fresh
    // each time the sheet opens.
    if (!visible.value) return
    val annotations by viewModel.annotationsState.collectAsState()
    // Regrouped whenever annotations change: for example pages 3, 1, 0, 3 give Pair(1, [one
    // note]), Pair(3, [both notes]), then the page 0 note on its own.
    val items = remember(annotations) { mutableStateOf(groupNotesByPage(annotations)) }
    val searching = remember { mutableStateOf(false) }
    // Holds a note id, compared as a Long below; -1 matches no note.
    val activeId = remember { mutableIntStateOf(-1) }
    // Reset whenever the reader's current page changes.
    val page = remember(currentPage.value) { mutableStateOf<Any?>(currentPage.value) }
    // Re-runs each time the chosen id changes, going to that note's page and closing the sheet; an
    // id with no matching annotation does nothing.
    LaunchedEffect(activeId.intValue) {
        val note = annotations.firstOrNull { it.id == activeId.intValue.toLong() } ?: return@LaunchedEffect
        onGoToPage(note.page)
        visible.value = false
    }
    // Dismissing by swipe or outside tap only hides the sheet.
    ModalBottomSheet(onDismissRequest = { visible.value = false }) {
        BottomSheetContent(items, searching, activeId, page)
    }
}

/** Pair(page, notes) groups in page order, then the notes without a page (page < 1). */
fun groupNotesByPage(annotations: List<AnnotationEntity>): List<Any> =
    annotations.filter { it.page > 0 }.groupBy { it.page }.toSortedMap().map { (page, notes) -> Pair(page, notes) } +
        annotations.filter { it.page < 1 }

/**
 * The reference sheet: the formatted reference, DOI import, the 14 reference fields, the
 * excerpts (text, note, colour, share, delete) and notes, and the export of both.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReferenceSheet(viewModel: ReaderViewModel, visible: MutableState<Boolean>, onGoToPage: (Int) -> Unit) {
    // Hiding removes the sheet from composition, which also discards pending excerpt edits and
    // unsaved field text held below.
    if (!visible.value) return
    val context = LocalContext.current
    val documentState = viewModel.documentState.collectAsState()
    // With no document loaded the sheet is not shown at all.
    val document = documentState.value ?: return
    val highlights by viewModel.highlightsState.collectAsState()
    val annotations by viewModel.annotationsState.collectAsState()
    val status by viewModel.statusSink.collectAsState()
    // One state per field in referenceFields order, with index 0 being the document type; a new
    // document value resets them to the stored text, dropping unsaved typing.
    val fields = remember(document) { referenceFields(document).map { mutableStateOf(it) } }
    val docTypeExpanded = remember { mutableStateOf(false) }
    val doi = remember(document) { mutableStateOf(document.doi) }
    // Pending excerpt texts by highlight id, filled by ExcerptRow and passed to the save action;
    // entries outlive rows that scroll out of the list.
    val edits = remember { mutableStateMapOf<Long, String>() }
    // A non-null excerpt opens the note dialog drawn after the sheet.
    val noteTarget = remember { mutableStateOf<HighlightEntity?>(null) }
    // Rebuilt whenever the document, excerpts or notes change, so exports follow the current
    // lists.
    val exportContent = remember(document, highlights, annotations) { mutableStateOf<String?>(exportText(document, highlights, annotations)) }
    // A blank title falls back to the file name for the exports.
    val title = document.title.ifBlank { document.fileName }
    // Labels for fields 1 to 13 only, because field 0 (the document type) uses the dropdown; this
    // order must stay in step with referenceFields.
    val labels = listOf(
        R.string.meta_author_last, R.string.meta_author_first, R.string.meta_title, R.string.meta_subtitle,
        R.string.meta_edition, R.string.meta_city, R.string.meta_publisher, R.string.meta_year, R.string.meta_journal,
        R.string.meta_volume, R.string.meta_pages, R.string.meta_url, R.string.meta_access_date,
    )
    // skipPartiallyExpanded opens the sheet fully at once.
    ModalBottomSheet(onDismissRequest = { visible.value = false }, sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)) {
        LazyColumn(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).testTag("reference_sheet"),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            item {
                Text(stringResource(R.string.meta_sheet_title), color = accentColor, fontSize = 20.sp, fontWeight = FontWeight.Black)
            }
            item { DocumentTitleField(documentState) }
            item {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedTextField(
                        value = doi.value,
                        onValueChange = { doi.value = it },
                        modifier = Modifier.weight(1f),
                        label = { Text(stringResource(R.string.meta_doi)) },
                        singleLine = true,
                    )
                    // The trimmed DOI is passed on; the button stays disabled while the field is
                    // blank.
                    Button(onClick = { ReaderViewModelCallback(viewModel, 5).invoke(doi.value.trim()) }, enabled = doi.value.isNotBlank()) {
                        Text(stringResource(R.string.meta_doi_import))
                    }
                }
                // Shows the view model's latest status text, if any.
                status?.let { Text(it, color = MaterialTheme.colorScheme.tertiary) }
            }
            item {
                Text(stringResource(R.string.meta_doc_type), fontSize = 12.sp)
                ExposedDropdownMenuBox(expanded = docTypeExpanded.value, onExpandedChange = { docTypeExpanded.value = it }) {
                    // Field 0 is picked from DOC_TYPES rather than typed.
                    MetadataFieldDropdown(fields[0], docTypeExpanded, DOC_TYPES)
                }
            }
            // index + 1 skips the document type field.
            itemsIndexed(labels) { index, label ->
                val field = fields[index + 1]
                OutlinedTextField(
                    value = field.value,
                    onValueChange = { field.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(stringResource(label)) },
                    singleLine = true,
                )
            }
            item {
                // Gets the excerpts, the pending edits and all fourteen field states in
                // referenceFields order.
                Button(
                    onClick = HighlightSaveAction(
                        highlights, ReaderViewModelCallback(viewModel, 3), {}, edits, TextInputHandler(viewModel),
                        fields[0], fields[1], fields[2], fields[3], fields[4], fields[5], fields[6],
                        fields[7], fields[8], fields[9], fields[10], fields[11], fields[12], fields[13],
                    ),
                    modifier = Modifier.fillMaxWidth(),
                ) { Text(stringResource(R.string.meta_save)) }
            }
            item {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedButton(onClick = ExportMenuAction(context, title, exportContent, 0)) { Text(stringResource(R.string.export_pdf)) }
                    OutlinedButton(onClick = ExportMenuAction(context, title, exportContent, 1)) { Text(stringResource(R.string.export_txt)) }
                    OutlinedButton(onClick = ExportMenuAction(context, title, exportContent, 2)) { Text(stringResource(R.string.export_md)) }
                }
                HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
                Text(stringResource(R.string.export_excerpts), fontWeight = FontWeight.Bold)
            }
            // Keyed by highlight id so each row keeps its remembered text when excerpts are added,
            // removed or reordered.
            itemsIndexed(highlights, key = { _, h -> h.id }) { index, highlight ->
                ExcerptRow(viewModel, index, highlight, edits, noteTarget, context)
            }
            item {
                HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
                Text(stringResource(R.string.label_annotations), fontWeight = FontWeight.Bold)
            }
            // AnnotationListContent returns a list-scope builder, which is invoked with this scope
            // to add the note items here; its last lambda closes the sheet.
            AnnotationListContent(0, { page -> onGoToPage(page as Int) }, { viewModel.deleteNote(it.id) }, annotations) { visible.value = false }(this)
            item { Spacer(Modifier.padding(24.dp)) }
        }
    }
    // Shown over the sheet while an excerpt is targeted; the draft note resets per highlight id,
    // saving stores it trimmed, and both buttons clear the target.
    noteTarget.value?.let { highlight ->
        val note = remember(highlight.id) { mutableStateOf(highlight.note) }
        ExcerptNoteDialog(
            excerpt = highlight.text,
            note = note,
            onSave = {
                viewModel.updateHighlightNote(highlight.id, note.value.trim())
                noteTarget.value = null
            },
            onDismiss = { noteTarget.value = null },
        )
    }
}

/** One excerpt of the reference sheet: page label, actions, its text field and colours. */
@Composable
private fun ExcerptRow(
    viewModel: ReaderViewModel,
    index: Int,
    highlight: HighlightEntity,
    edits: MutableMap<Long, String>,
    noteTarget: MutableState<HighlightEntity?>,
    context: Context,
) {
    // Starts from a pending edit when one exists, so typing survives the row leaving the lazy list
    // and coming back.
    val text = remember(highlight.id) { mutableStateOf(edits[highlight.id] ?: highlight.text) }
    // Read here, so each keystroke recomposes the row and reaches edits; a text put back is no edit.
    val typed = text.value
    // Runs after each committed composition: changed text is recorded, and text equal to the
    // stored excerpt removes its entry.
    SideEffect { if (typed != highlight.text) edits[highlight.id] = typed else edits.remove(highlight.id) }
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(modifier = Modifier.weight(1f)) { HighlightPageLabel(index, highlight, 0) }
            // The note action targets this excerpt, which opens the dialog in ReferenceSheet;
            // share hands the excerpt to shareExcerpt.
            HighlightRowActions({ noteTarget.value = it }, highlight) { shareExcerpt(context, it) }
            IconButton(onClick = { viewModel.deleteHighlight(highlight.id) }) { AnnotationSheetDeleteIcon() }
        }
        SearchTextFieldContent(text)
        if (highlight.note.isNotBlank()) Text(highlight.note, fontSize = 13.sp, color = MaterialTheme.colorScheme.outline)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Each colour string goes through parseColor, for example "#FFEB3B", which throws on a
            // string it cannot read; the current colour gets a larger swatch and a black border.
            viewModel.excerptColors.forEach { color ->
                val selected = color == highlight.color
                Box(
                    modifier = Modifier
                        .size(if (selected) 28.dp else 24.dp)
                        .background(Color(android.graphics.Color.parseColor(color)), CircleShape)
                        .border(BorderStroke(if (selected) 2.dp else 1.dp, if (selected) Color.Black else Color.Gray), CircleShape)
                        .clickable { viewModel.updateHighlightColor(highlight.id, color) }
                        .testTag("excerpt_color:${highlight.id}:$color"),
                )
            }
        }
    }
}

/** The 14 reference fields in MetadataParams order. */
fun referenceFields(d: DocumentEntity): List<String> = listOf(
    d.docType, d.authorLastName, d.authorFirstName, d.title, d.subtitle, d.edition, d.city,
    d.publisher, d.year, d.journal, d.volume, d.pages, d.url, d.accessDate,
)

/** The text of an export: the reference, then the excerpts with their notes, then the notes. */
fun exportText(document: DocumentEntity, highlights: List<HighlightEntity>, annotations: List<AnnotationEntity>): String = buildString {
    // The reference comes first, as built by documentTitle, followed by a blank line.
    append(documentTitle(document)).append("\n\n")
    append("Fichas\n")
    // Excerpts are listed in page order, each followed by its note when that note is not blank;
    // for example page 4, text abc and note n give - p. 4: "abc" and then an indented Nota: n
    // line.
    highlights.sortedBy { it.page }.forEach { h ->
        append("- p. ").append(h.page).append(": \"").append(h.text).append("\"\n")
        if (h.note.isNotBlank()) append("  Nota: ").append(h.note).append('\n')
    }
    append("\nNotas\n")
    // Only notes with text are exported, also in page order; sortedBy keeps equal pages in list
    // order.
    annotations.filter { it.text.isNotBlank() }.sortedBy { it.page }.forEach { a ->
        append("- p. ").append(a.page).append(": ").append(a.text).append('\n')
    }
}

/** Offers an excerpt and its note as text to share. */
private fun shareExcerpt(context: Context, highlight: HighlightEntity) {
    // For example, text abc on page 7 with no note gives "abc" (p. 7); a note, when present, is
    // appended after a blank line.
    val body = "\"${highlight.text}\" (p. ${highlight.page})" + if (highlight.note.isNotBlank()) "\n\n${highlight.note}" else ""
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, body)
    // NEW_TASK lets the chooser start even when the context is not an Activity.
    context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
