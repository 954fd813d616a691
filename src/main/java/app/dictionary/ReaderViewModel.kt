package app.dictionary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.data.AppRepository
import br.com.briderio.data.entity.AnnotationEntity
import br.com.briderio.data.entity.DocumentEntity
import br.com.briderio.data.entity.DrawingEntity
import br.com.briderio.data.entity.HighlightEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import offline.OfflineDictionaries
import ui.reader.AnnotationTool

/**
 * View model of the reader route: one document, its notes, highlights and per-page ink.
 * Also reached as ReaderViewModel (library).
 */
class ReaderViewModel(
    val repository: AppRepository,
    val documentId: String,
    val dictionaries: OfflineDictionaries,
) : ViewModel() {

    // ---- document ----
    val _documentState = MutableStateFlow<DocumentEntity?>(null)
    val documentState: StateFlow<DocumentEntity?> = _documentState.asStateFlow()

    // ---- rows of this document, live from the DAOs ----
    val annotationsState: StateFlow<List<AnnotationEntity>> =
        live(repository.annotationDao.getAnnotationsForDocument(documentId))
    val highlightsState: StateFlow<List<HighlightEntity>> =
        live(repository.highlightDao.getHighlightsForDocument(documentId))
    val drawingsState: StateFlow<List<DrawingEntity>> =
        live(repository.drawingDao.getDrawingsForDocument(documentId))

    // ---- ink tools ----
    /** The active tool; NONE is reading. */
    val displayMode = MutableStateFlow(AnnotationTool.NONE)
    /** ARGB of the ink. */
    val selectedColor = MutableStateFlow(0xFF3B82F6.toInt())
    /** Stroke width multiplier. */
    val scale = MutableStateFlow(1f)
    /** ARGB chosen for annotations (CallbackLambda variant 6). */
    val annotationColor = MutableStateFlow(0xFFF59E0B.toInt())

    init {
        viewModelScope.launch(Dispatchers.IO) {
            _documentState.value = repository.documentDao.getDocumentById(documentId)
        }
    }

    private fun <T> live(flow: Flow<List<T>>): StateFlow<List<T>> =
        flow.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    fun resetDisplayMode() {
        displayMode.value = AnnotationTool.NONE
    }

    /** Saves run one at a time, in call order, so a page keeps one row and its latest strokes. */
    private val drawingWrites = Dispatchers.IO.limitedParallelism(1)
    private val drawingLock = Mutex()

    /** Stores the strokes of one page (the JSON of PdfDocumentRenderer.serialize). */
    fun saveDrawing(page: Int, pathsJson: String) {
        viewModelScope.launch(drawingWrites) {
            drawingLock.withLock { UpsertDrawingCoroutine(page, this@ReaderViewModel, pathsJson)() }
        }
    }

    // --- annotations, metadata ---
    /** DOI import status: "Buscando...", then the result, cleared after 2 s (DoiImportTask). */
    val statusSink = MutableStateFlow<String?>(null)

    /** Writes the text of an existing sticky note (ReaderActionLambda mode 0). */
    suspend fun saveNote(id: Long, text: String) = UpdateAnnotationCoroutine(this, id, text)()

    /** Places a sticky note on a 1-based page at (x, y) of the page image. */
    fun addNote(page: Int, x: Float, y: Float, text: String) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.updateAnnotation(AnnotationEntity(documentId = documentId, page = page, x = x, y = y, text = text))
        }
    }

    fun deleteNote(id: Long) {
        viewModelScope.launch(Dispatchers.IO) { repository.deleteAnnotation(id) }
    }

    /** Saves an excerpt ("Fichar Texto") of a 1-based page with its note. */
    fun saveExcerpt(page: Int, text: String, note: String) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.insertHighlight(HighlightEntity(documentId = documentId, page = page, text = text, color = excerptColors[0], note = note))
        }
    }

    fun updateHighlightNote(id: Long, note: String) {
        viewModelScope.launch(Dispatchers.IO) { UpdateHighlightNoteCoroutine(this@ReaderViewModel, id, note)() }
    }

    fun updateHighlightColor(id: Long, color: String) {
        viewModelScope.launch { UpdateHighlightCoroutine(this@ReaderViewModel, id, color)() }
    }

    /** Writes the typed text of an excerpt (the reference sheet's "Texto" field). */
    fun updateHighlightText(id: Long, text: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val highlight = highlightsState.value.firstOrNull { it.id == id } ?: return@launch
            repository.updateHighlight(highlight.copy(text = text))
        }
    }

    fun deleteHighlight(id: Long) {
        viewModelScope.launch(Dispatchers.IO) { repository.deleteHighlight(id) }
    }

    fun updateMetadata(
        docType: String, authorLastName: String, authorFirstName: String, title: String,
        subtitle: String, edition: String, city: String, publisher: String, year: String,
        journal: String, volume: String, pages: String, url: String, accessDate: String,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            InsertDocumentCoroutine(
                this@ReaderViewModel, docType, authorLastName, authorFirstName, title, subtitle,
                edition, city, publisher, year, journal, volume, pages, url, accessDate,
            )()
        }
    }

    fun importDoi(doi: String) {
        viewModelScope.launch(Dispatchers.IO) { DoiImportTask(this@ReaderViewModel, doi).run() }
    }

    /** Excerpt colours, the first is the default. */
    val excerptColors = listOf("#FDE047", "#86EFAC", "#93C5FD", "#F9A8D4")

    // --- dictionary ---
    /** The dictionary panel: IdleState while closed. */
    val messageSink = MutableStateFlow<DownloadState>(IdleState.INSTANCE)

    private val _language = MutableStateFlow("en")
    val language: StateFlow<String> = _language.asStateFlow()

    /** The word of the selected region, looked up again when the language changes. */
    private var selectedWord: String? = null

    /** Looks [word] up in the dictionary of the chosen language. */
    fun lookupWord(word: String) {
        selectedWord = word
        messageSink.value = LoadingState(word)
        val lang = _language.value
        viewModelScope.launch(Dispatchers.IO) { DictionaryLookupTask(this@ReaderViewModel, lang, word).run() }
    }

    fun setLanguage(lang: String) {
        _language.value = lang
        selectedWord?.let { lookupWord(it) }
    }

    /** After the [lang] dictionary is downloaded, shows the entry of [word] in it. */
    fun onDictionaryDownloaded(lang: String, word: String) {
        viewModelScope.launch(Dispatchers.IO) { LookupAfterDownloadCoroutine(this@ReaderViewModel, lang, word)() }
    }

    fun clearSelection() {
        selectedWord = null
        messageSink.value = IdleState.INSTANCE
    }

    fun reset() = clearSelection()
}

/** Builds the reader view model of one document. */
class ReaderViewModelFactory(
    private val repository: AppRepository,
    private val documentId: String,
    private val dictionaries: OfflineDictionaries,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ReaderViewModel(repository, documentId, dictionaries) as T
}
