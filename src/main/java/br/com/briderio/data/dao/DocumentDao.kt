/*
 * Declares the document store's operations without implementing them. Suspend functions handle
 * one-shot writes and lookups keyed by a String document id. Non-suspend functions return Flows of
 * lists that a caller collects over time.
 */
package br.com.briderio.data.dao

import br.com.briderio.data.entity.DocumentEntity
import kotlinx.coroutines.flow.Flow

/**
 * The documents table. The summaries leave out trashed rows, except getTrashedDocumentSummaries;
 * each write returns the number of rows it changed.
 */
abstract class DocumentDao {
    abstract suspend fun upsertDocument(document: DocumentEntity): Long

    /**
     * folderId is nullable, so null is an accepted value here and in getDocumentSummariesByFolder.
     */
    abstract suspend fun setDocumentFolder(docId: String, folderId: Long?): Int

    abstract suspend fun clearFolder(folderId: Long): Int

    abstract suspend fun updateFavoriteStatus(id: String, isFavorite: Boolean): Int

    abstract suspend fun updateTrashStatus(id: String, isTrashed: Boolean): Int

    abstract suspend fun renameDocument(id: String, newTitle: String): Int

    abstract suspend fun deleteDocument(id: String): Int

    /**
     * The access date travels as a String, whereas DocumentSummary.dateAdded is a Long.
     */
    abstract suspend fun updateAccessDate(id: String, accessDate: String): Int

    abstract suspend fun updateReadingStatus(id: String, status: String): Int

    abstract suspend fun updateDocumentLabels(id: String, labels: String): Int

    abstract fun getAllDocumentSummaries(): Flow<List<DocumentSummary>>

    abstract fun getFavoriteDocumentSummaries(): Flow<List<DocumentSummary>>

    abstract fun getTrashedDocumentSummaries(): Flow<List<DocumentSummary>>

    abstract fun getDocumentSummariesByFolder(folderId: Long?): Flow<List<DocumentSummary>>

    abstract fun getAllDocuments(): Flow<List<DocumentEntity>>

    /**
     * The result is nullable, so a caller must handle a null for an unknown id.
     */
    abstract suspend fun getDocumentById(id: String): DocumentEntity?

    abstract suspend fun getDocumentByDriveFileId(driveFileId: String): DocumentEntity?

    abstract suspend fun getDocumentsByDriveFileIds(driveFileIds: List<String>): List<DocumentEntity>
}
