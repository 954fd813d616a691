package app.data

import app.dictionary.DocumentFilter
import app.dictionary.OrderComparator
import app.dictionary.TaggedFlow
import br.com.briderio.data.dao.DocumentSummary
import br.com.briderio.data.db.BriderioDatabase
import br.com.briderio.data.entity.AnnotationEntity
import br.com.briderio.data.entity.DocumentEntity
import br.com.briderio.data.entity.DrawingEntity
import br.com.briderio.data.entity.FolderEntity
import br.com.briderio.data.entity.HighlightEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/** How many documents the "Recentes" filter lists. */
const val RECENT_LIMIT = 20

/**
 * The library's data: the DAOs of the database and the document and folder operations the view
 * models run.
 */
class AppRepository(val database: BriderioDatabase) {
    val documentDao = database.documentDao()
    val folderDao = database.folderDao()
    val drawingDao = database.drawingDao()
    val highlightDao = database.highlightDao()
    val annotationDao = database.annotationDao()
    val dictionaryCacheDao = database.dictionaryCacheDao()

    /** The library list for one filter, folder, type chip, search text and sort order. */
    @Suppress("UNCHECKED_CAST")
    fun getFilteredDocuments(filter: DocumentFilter): Flow<List<DocumentSummary>> {
        val filterName = filter.filter
        val source: Flow<List<DocumentSummary>> = when {
            filterName == "Favoritos" -> documentDao.getFavoriteDocumentSummaries()
            filterName == "Lixo" -> documentDao.getTrashedDocumentSummaries()
            filterName.startsWith("Status:") -> TaggedFlow(documentDao.getAllDocumentSummaries(), filterName.removePrefix("Status:"), 1) as Flow<List<DocumentSummary>>
            filterName.startsWith("Tag:") -> TaggedFlow(documentDao.getAllDocumentSummaries(), filterName.removePrefix("Tag:"), 0) as Flow<List<DocumentSummary>>
            // The root under "Tudo" lists the documents outside folders.
            filterName == "Tudo" -> documentDao.getDocumentSummariesByFolder(filter.folder?.id)
            else -> documentDao.getAllDocumentSummaries()
        }
        return source.map { list ->
            val query = filter.search.trim()
            var docs = list.filter { doc ->
                (query.isEmpty() || doc.title.contains(query, true) || doc.fileName.contains(query, true) ||
                    doc.labels.contains(query, true) || doc.authorLastName.contains(query, true)) &&
                    when (filter.type) {
                        "PDF" -> !isNote(doc)
                        "Nota" -> isNote(doc)
                        // The "Pasta" chip lists the folders alone.
                        "Pasta" -> false
                        else -> true
                    }
            }
            if (filterName == "Recentes") docs = docs.take(RECENT_LIMIT)
            sort(docs, filter.sortOrder)
        }
    }

    private fun isNote(doc: DocumentSummary): Boolean =
        doc.fileName.endsWith(".txt", true) || doc.fileName.endsWith(".md", true)

    @Suppress("UNCHECKED_CAST")
    private fun sort(docs: List<DocumentSummary>, order: String): List<DocumentSummary> {
        val comparator: Comparator<DocumentSummary> = when (order) {
            "A-Z" -> compareBy { it.title.lowercase() }
            "Z-A" -> compareByDescending { it.title.lowercase() }
            "Fichamentos" -> compareByDescending { it.highlightCount + it.annotationCount }
            "Favoritos" -> compareByDescending { it.isFavorite }
            else -> compareByDescending { it.dateAdded }
        }
        // Ties fall back to the newest document first.
        return docs.sortedWith(OrderComparator(comparator, 0) as Comparator<DocumentSummary>)
    }

    // Folders

    suspend fun insertFolder(folder: FolderEntity): Long = withContext(Dispatchers.IO) { folderDao.upsertFolder(folder) }

    suspend fun clearFolder(folderId: Long) {
        documentDao.clearFolder(folderId)
    }

    suspend fun deleteFolder(folderId: Long) = withContext(Dispatchers.IO) {
        folderDao.deleteFolder(FolderEntity(folderId, ""))
    }

    /** Moves a document into a folder; a null folder takes it out. */
    suspend fun moveToFolder(documentId: String, folderId: Long?) {
        documentDao.setDocumentFolder(documentId, folderId)
    }

    suspend fun saveLong(documentId: String, folderId: Long?) = moveToFolder(documentId, folderId)

    // Document properties

    /** Moves a document to the trash (true) or restores it (false). */
    suspend fun setFlag(documentId: String, trashed: Boolean) {
        documentDao.updateTrashStatus(documentId, trashed)
    }

    /** Marks a document as favourite or not. */
    suspend fun updateFlag(documentId: String, favorite: Boolean) {
        documentDao.updateFavoriteStatus(documentId, favorite)
    }

    suspend fun updateTitle(documentId: String, title: String) {
        documentDao.renameDocument(documentId, title)
    }

    suspend fun updateName(documentId: String, name: String) = updateTitle(documentId, name)

    suspend fun updateLabels(documentId: String, labels: String) {
        documentDao.updateDocumentLabels(documentId, labels)
    }

    suspend fun updateStatus(documentId: String, status: String) {
        documentDao.updateReadingStatus(documentId, status)
    }

    /** Records when a document was last opened, as its access date (dd/MM/yyyy). */
    suspend fun updateTimestamp(timestamp: Long, documentId: String) {
        val date = java.text.SimpleDateFormat("dd/MM/yyyy", java.util.Locale.ROOT).format(java.util.Date(timestamp))
        documentDao.updateAccessDate(documentId, date)
    }

    suspend fun insert(document: DocumentEntity): Long = documentDao.upsertDocument(document)

    /** Writes the reference fields of a document. */
    suspend fun insertDocument(
        id: String, docType: String, authorLastName: String, authorFirstName: String, title: String,
        subtitle: String, edition: String, city: String, publisher: String, year: String, journal: String,
        volume: String, pages: String, url: String, accessDate: String
    ) {
        val doc = documentDao.getDocumentById(id) ?: return
        documentDao.upsertDocument(
            doc.copy(
                docType = docType, authorLastName = authorLastName, authorFirstName = authorFirstName,
                title = title, subtitle = subtitle, edition = edition, city = city, publisher = publisher,
                year = year, journal = journal, volume = volume, pages = pages, url = url, accessDate = accessDate
            )
        )
    }

    /** Deletes a document row for good, with its highlights, notes and drawings. */
    suspend fun deleteDocument(documentId: String) {
        withContext(Dispatchers.IO) { highlightDao.deleteAllForDocument(documentId) }
        annotationDao.deleteAllForDocument(documentId)
        drawingDao.deleteAllForDocument(documentId)
        documentDao.deleteDocument(documentId)
    }

    // Reader data

    suspend fun runInBackground(highlightId: Long, note: String) {
        withContext(Dispatchers.IO) { highlightDao.updateNote(highlightId, note) }
    }

    suspend fun insertHighlight(highlight: HighlightEntity): Long = withContext(Dispatchers.IO) { highlightDao.insertHighlight(highlight) }

    suspend fun updateHighlight(highlight: HighlightEntity) {
        withContext(Dispatchers.IO) { highlightDao.updateHighlight(highlight) }
    }

    suspend fun deleteHighlight(highlightId: Long) {
        withContext(Dispatchers.IO) { highlightDao.deleteHighlightById(highlightId) }
    }

    suspend fun updateAnnotation(annotation: AnnotationEntity): Long = annotationDao.upsertAnnotation(annotation)

    suspend fun deleteAnnotation(annotationId: Long): Int = annotationDao.deleteAnnotation(annotationId)

    suspend fun upsertDrawing(drawing: DrawingEntity): Long = drawingDao.upsertDrawing(drawing)
}
