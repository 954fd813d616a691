/*
 * Imports one Drive document into app storage. It picks an extension and downloads the file under
 * a random UUID name into pdfs or docs. For PDFs it renders a JPEG cover into covers under the
 * same id. It then inserts a DocumentEntity pointing at the file and returns the new id. Any
 * exception along the way comes back as Result.failure instead of being thrown.
 */
package app.dictionary

import android.content.Context
import br.com.briderio.data.entity.DocumentEntity
import java.io.File
import java.util.Locale
import java.util.UUID

class ImportDocumentCoroutine(private val document: DriveDocumentItem, private val context: Context, private val importer: LibraryViewModel) {
    suspend fun run(): Result<String> = try {
        val id = UUID.randomUUID().toString()
        val name = document.displayName
        val ext = documentExtension(name, document.mimeType)

        val dir = File(context.filesDir, if (ext == "pdf") "pdfs" else "docs")
        dir.mkdirs()

        val file = File(dir, "$id.$ext")
        file.outputStream().use { importer.app.driveRepositoryState.value.download(document.driveFileId, it) }

        if (ext == "pdf") {
            val coversDir = File(context.filesDir, "covers")
            coversDir.mkdirs()
            val thumb = File(coversDir, "$id.jpg")
            CoverRenderer.createCover(file, thumb)
        }

        // Only the lower-case or upper-case suffix is removed, so "Notes.Pdf" keeps "Notes.Pdf" as
        // its title. A name whose extension came from the MIME type is not changed.
        val title = name.removeSuffix(".${ext}").removeSuffix(".${ext.uppercase(Locale.ROOT)}")

        val entity = DocumentEntity(
            id = id,
            fileName = name,
            title = title,
            dateAdded = System.currentTimeMillis(),
            pdfFilePath = file.absolutePath,
            driveFileId = document.driveFileId
        )
        importer.repository.insert(entity)
        Result.success(id)
    } catch (e: Exception) {
        Result.failure(e)
    }
}

/**
 * The name suffix is checked before the MIME type, so "a.md" with text/plain gives md. A name with
 * no known suffix and an unknown or null MIME type falls back to pdf.
 */
fun documentExtension(name: String, mime: String?): String = when {
    name.endsWith(".txt", ignoreCase = true) -> "txt"
    name.endsWith(".md", ignoreCase = true) -> "md"
    name.endsWith(".pdf", ignoreCase = true) -> "pdf"
    mime == "text/plain" -> "txt"
    mime == "text/markdown" || mime == "text/x-markdown" -> "md"
    else -> "pdf"
}
