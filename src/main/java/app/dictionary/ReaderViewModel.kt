package app.dictionary

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.AppRepository
import br.com.briderio.BriderioApplication
import br.com.briderio.data.dao.DocumentSummary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn

/**
 * Each list input is its own flow, and filteredDocuments recombines all five whenever any one
 * changes.
 */
class ReaderViewModel(
    val repository: AppRepository,
    private val app: BriderioApplication
) : ViewModel() {

    var initialized = false

    // Background work status, mapped and deduplicated through a mediating observer
    val workInfo: MediatorLiveData<Any?> = run {
        val workManager = l0.q_2.b0(app.workScheduler.context)
        val source = workManager.c.w().b()
        val mapper = t0.j_2.y
        val lock = Any()
        val mediator = MediatorLiveData<Any?>()
        mediator.addSource(source, G.d_2(workManager.d, lock, mapper, mediator))
        mediator
    }

    // State primitives
    private val selectedFolder = MutableStateFlow<String?>(null)
    val selectedFolderState: StateFlow<String?> = selectedFolder.asStateFlow()
    /**
     * "Tudo" is the default; setFilter keeps the folder selection only for this value.
     */
    private val filterFlow = MutableStateFlow("Tudo")
    val filterState: StateFlow<String> = filterFlow.asStateFlow()
    private val sortFlow = MutableStateFlow("Tudo")
    val sortState: StateFlow<String> = sortFlow.asStateFlow()
    private val searchFlow = MutableStateFlow("")
    val searchState: StateFlow<String> = searchFlow.asStateFlow()
    private val viewModeFlow = MutableStateFlow("Recentes")
    val viewModeState: StateFlow<String> = viewModeFlow.asStateFlow()
    /**
     * updateProgress swaps entries by id, so ids here are expected to identify one item.
     */
    private val selectedJobSet = MutableStateFlow<List<DownloadItem>>(emptyList())
    val selectedJobs: StateFlow<List<DownloadItem>> = selectedJobSet.asStateFlow()
    private val loadingFlow = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = loadingFlow.asStateFlow()
    private val errorFlow = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = errorFlow.asStateFlow()
    private val readerTabsFlow = MutableStateFlow<List<ReaderTab>>(emptyList())
    val readerTabs: StateFlow<List<ReaderTab>> = readerTabsFlow.asStateFlow()

    // Flat list of folders
    val folders = repository.folderDao.getAllFolders()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // All documents
    val documents = A1.E(repository.documentDao.getAllDocumentSummaries(), 1)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // Documents matching the current filter, folder, sort, search and view mode
    val filteredDocuments: StateFlow<List<DocumentSummary>> = combine(
        filterFlow,
        selectedFolder,
        sortFlow,
        searchFlow,
        viewModeFlow
    ) { filter, folder, sort, search, viewMode ->
        DocumentFilter(filter, folder, sort, search, viewMode)
    }.flatMapLatest { documentFilter ->
        repository.getFilteredDocuments(documentFilter)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    suspend fun deleteFolder(folderId: Long) {
        withContext(Dispatchers.IO) {
            // clearFolder finishes before deleteFolder starts; each step waits for the one before
            // it.
            repository.clearFolder(folderId)
        }
        withContext(Dispatchers.IO) {
            repository.deleteFolder(folderId)
        }
    }

    // Download progress tracking
    fun updateProgress(id: String, progress: Int?) {
        // A new list is assigned so the StateFlow emits; an unknown id leaves every item as it
        // was.
        val items = selectedJobSet.value
        // A null progress is stored as null, not replaced by zero.
        selectedJobSet.value = items.map { item ->
            if (item.id == id) item.copy(progress = progress) else item
        }
    }

    fun syncDocuments(context: Context) {
        // Launched in viewModelScope, so the sync is cancelled when this ViewModel is cleared.
        viewModelScope.launch {
            DriveSyncJob(this@ReaderViewModel, context)
        }
    }

    fun setFilter(filter: String) {
        filterFlow.value = filter
        // Any filter other than "Tudo" drops the selected folder; "Tudo" keeps it.
        if (filter != "Tudo") {
            selectedFolder.value = null
        }
    }
}
