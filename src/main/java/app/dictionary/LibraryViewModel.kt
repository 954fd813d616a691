package app.dictionary

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.AppRepository
import br.com.briderio.BriderioApplication
import br.com.briderio.data.dao.DocumentSummary
import br.com.briderio.data.entity.FolderEntity
import androidx.work.WorkInfo
import androidx.work.WorkManager
import kotlinx.coroutines.flow.map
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
class LibraryViewModel(
    val repository: AppRepository,
    val app: BriderioApplication
) : ViewModel() {

    var initialized = false

    // Background work status of the periodic backup, mapped through a mediating observer
    val workInfo: MediatorLiveData<List<WorkInfo>> by lazy {
        val workManager = WorkManager.getInstance(app.workScheduler.context)
        val source = workManager.getWorkInfosForUniqueWorkLiveData("PeriodicBackup")
        val mediator = MediatorLiveData<List<WorkInfo>>()
        mediator.addSource(source) { mediator.value = it }
        mediator
    }

    // State primitives
    val selectedFolder = MutableStateFlow<FolderEntity?>(null)
    val selectedFolderState: StateFlow<FolderEntity?> = selectedFolder.asStateFlow()
    /**
     * "Tudo" is the default; setFilter keeps the folder selection only for this value.
     */
    val filterFlow = MutableStateFlow("Tudo")
    val filterState: StateFlow<String> = filterFlow.asStateFlow()
    // The type chip: "Tudo", "PDF", "Nota", "Pasta" or "Drive"
    val typeFlow = MutableStateFlow("Tudo")
    val typeState: StateFlow<String> = typeFlow.asStateFlow()
    val searchFlow = MutableStateFlow("")
    val searchState: StateFlow<String> = searchFlow.asStateFlow()
    // The sort order: "Recentes", "A-Z", "Z-A", "Fichamentos" or "Favoritos"
    val sortOrder = MutableStateFlow("Recentes")
    val sortOrderState: StateFlow<String> = sortOrder.asStateFlow()
    /**
     * updateProgress swaps entries by id, so ids here are expected to identify one item.
     */
    val driveItems = MutableStateFlow<List<DriveDocumentItem>>(emptyList())
    val driveItemsState: StateFlow<List<DriveDocumentItem>> = driveItems.asStateFlow()
    // The path of Drive folders opened from the Drive tab's root
    val driveFolderPath = MutableStateFlow<List<DriveDocumentItem>>(emptyList())
    // True while a folder is being created, so a second request is ignored
    var creatingFolder = false
    val loadingFlow = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = loadingFlow.asStateFlow()
    val errorFlow = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = errorFlow.asStateFlow()
    private val readerTabsFlow = MutableStateFlow<List<ReaderTab>>(emptyList())
    val readerTabs: StateFlow<List<ReaderTab>> = readerTabsFlow.asStateFlow()

    // Flat list of folders
    val folders = repository.folderDao.getAllFolders()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // All documents
    val documents = repository.documentDao.getAllDocumentSummaries()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // Every label in use, for the drawer
    val tags: StateFlow<List<String>> = documents.map { docs ->
        docs.flatMap { it.labels.split(",") }.map { it.trim() }.filter { it.isNotEmpty() }.distinct().sorted()
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // Documents matching the current filter, folder, type, search and sort order
    val filteredDocuments: StateFlow<List<DocumentSummary>> = combine(
        filterFlow,
        selectedFolder,
        typeFlow,
        searchFlow,
        sortOrder
    ) { filter, folder, type, search, sortOrder ->
        DocumentFilter(filter, folder, type, search, sortOrder)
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
        val items = driveItems.value
        // A null progress is stored as null, not replaced by zero.
        driveItems.value = items.map { item ->
            if (item.id == id) item.copy(progress = progress) else item
        }
    }

    companion object {
        @JvmStatic
        suspend fun deleteFolder(viewModel: LibraryViewModel, folderId: Long) = viewModel.deleteFolder(folderId)
    }

    fun syncDocuments(context: Context) {
        // Launched in viewModelScope, so the sync is cancelled when this ViewModel is cleared.
        viewModelScope.launch {
            DriveSyncCoroutine(this@LibraryViewModel, context)()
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
