/*
 * Turns Drive folder entries into DriveDocumentItem values and attaches the id of any document
 * already stored for that entry. The ids are looked up in chunks and indexed by driveFileId, and
 * the result keeps one item per entry in input order.
 */
package app.dictionary

import app.drive.FolderItem

internal class DocumentResolver(
    private val entries: List<FolderItem>,
    private val owner: LibraryViewModel
) {
    suspend operator fun invoke(): List<DriveDocumentItem> {
        val driveIds = entries.map { item -> item.id }
        val existing = ArrayList<br.com.briderio.data.entity.DocumentEntity>()
        // Queried in chunks to stay below the SQLite bound-parameter limit
        for (chunk in driveIds.chunked(900)) {
            existing.addAll(owner.repository.documentDao.getDocumentsByDriveFileIds(chunk))
        }
        // associateBy keeps the last row for a repeated driveFileId; an entry with no stored row
        // gets a null documentId.
        val byDriveId = existing.associateBy { it.driveFileId }
        return entries.map { item ->
            DriveDocumentItem(
                id = item.id,
                name = item.name,
                modifiedTime = 0L,
                isFolder = item.isFolder,
                mimeType = item.mimeType,
                documentId = byDriveId[item.id]?.id,
                folderId = null
            )
        }
    }
}
