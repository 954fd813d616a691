/*
 * Writes one row through each DAO of the app's Room database, taken from the application as the
 * app itself would take it, and then reads each row back. Writes come first: the folder's
 * generated id feeds the document's folderId, and the highlight and annotations for d1 must exist
 * before the summary query counts them. Flows are read with first(), which takes the current
 * emission.
 */
package br.com.briderio.data.db

import androidx.test.core.app.ApplicationProvider
import br.com.briderio.BriderioApplication
import br.com.briderio.data.entity.AnnotationEntity
import br.com.briderio.data.entity.DictionaryCache
import br.com.briderio.data.entity.DocumentEntity
import br.com.briderio.data.entity.DrawingEntity
import br.com.briderio.data.entity.FolderEntity
import br.com.briderio.data.entity.HighlightEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BriderioDatabaseTest {
    /**
     * Robolectric supplies the application context, so getDatabase builds the same database the
     * app uses.
     */
    private val app = ApplicationProvider.getApplicationContext<BriderioApplication>()

    @Test
    fun eachTableIsWrittenAndReadThroughTheAppDatabase() = runBlocking {
        val db = app.getDatabase()
        // upsertFolder returns the generated id, which links the document to the folder.
        val folderId = withContext(Dispatchers.IO) { db.folderDao().upsertFolder(FolderEntity(name = "Teses")) }
        db.documentDao().upsertDocument(DocumentEntity(id = "d1", fileName = "a.pdf", title = "A", folderId = folderId, labels = "x"))
        withContext(Dispatchers.IO) { db.highlightDao().insertHighlight(HighlightEntity(documentId = "d1", page = 2, text = "trecho", color = "#FF0")) }
        db.annotationDao().upsertAnnotation(AnnotationEntity(documentId = "d1", page = 1, x = 0.5f, y = 0.25f, text = "nota"))
        // A second note on page 1 with empty text, used by the summary count below.
        db.annotationDao().upsertAnnotation(AnnotationEntity(documentId = "d1", page = 1, x = 0f, y = 0f, text = ""))
        db.drawingDao().upsertDrawing(DrawingEntity(documentId = "d1", page = 3, pathsJson = "[]"))
        db.dictionaryCacheDao().insert(DictionaryCache(word = "casa", sourceLang = "pt", definition = "moradia", fetchedAt = 5))

        assertEquals("Teses", withContext(Dispatchers.IO) { db.folderDao().getFolderById(folderId) }.name)
        assertEquals(folderId, db.documentDao().getDocumentById("d1")!!.folderId)
        // single() requires that the folder holds exactly one document.
        val summary = db.documentDao().getDocumentSummariesByFolder(folderId).first().single()
        // The note with empty text is not counted.
        assertEquals(1, summary.highlightCount)
        assertEquals(1, summary.annotationCount)
        assertEquals("trecho", db.highlightDao().getHighlightsForDocument("d1").first().single().text)
        // Picks the note by its text, since page 1 has two annotations.
        assertEquals(0.25f, db.annotationDao().getAnnotationsForDocument("d1").first().first { it.text == "nota" }.y)
        assertEquals(3, db.drawingDao().getDrawingsForDocument("d1").first().single().page)
        // The entry was saved without a third value: null finds it, "en" does not.
        assertEquals("moradia", db.dictionaryCacheDao().getLatest("casa", "pt", null)!!.definition)
        assertNull(db.dictionaryCacheDao().getLatest("casa", "pt", "en"))
    }
}
