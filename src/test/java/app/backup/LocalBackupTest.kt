package app.backup

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.dictionary.DeleteDocumentFilesCoroutine
import app.dictionary.ReaderViewModel
import app.dictionary.importDictionaryFromUri
import br.com.briderio.BriderioApplication
import br.com.briderio.R
import br.com.briderio.data.entity.FolderEntity
import br.com.briderio.data.entity.HighlightEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.File

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class LocalBackupTest {
    private val app = ApplicationProvider.getApplicationContext<BriderioApplication>()
    private lateinit var vm: ReaderViewModel

    @Before
    fun setUp() {
        Dispatchers.setMain(Dispatchers.Unconfined)
        vm = ReaderViewModel(app.getRepository(), app)
    }

    @After
    fun tearDown() = Dispatchers.resetMain()

    private fun picked(name: String, text: String): Uri =
        Uri.fromFile(File(app.cacheDir, name).apply { writeText(text) })

    @Test
    fun importsTextAndMarkdownFilesWithTheirTitles() = runBlocking {
        val txt = importDictionaryFromUri(picked("Notas de aula.txt", "linha"), app, vm)!!
        val md = importDictionaryFromUri(picked("Resumo.MD", "# t"), app, vm)!!
        val docs = app.getRepository().documentDao.getAllDocuments().first().associateBy { it.id }
        assertEquals("Notas de aula", docs.getValue(txt).title)
        assertEquals("Resumo", docs.getValue(md).title)
        assertEquals(File(app.filesDir, "docs/$md.md").absolutePath, docs.getValue(md).pdfFilePath)
        assertEquals("linha", File(docs.getValue(txt).pdfFilePath).readText())
    }

    @Test
    fun aFileThatIsNotAPdfIsRefused() = runBlocking {
        assertNull(importDictionaryFromUri(picked("livro.epub", "PK not a pdf"), app, vm))
        assertEquals(0, app.getRepository().documentDao.getAllDocuments().first().size)
        assertEquals(0, File(app.filesDir, "pdfs").list()?.size ?: 0)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.error, "").trim()))
    }

    @Test
    fun aRestoredBackupBringsTheLibraryBack() = runBlocking {
        val repo = app.getRepository()
        val folderId = repo.insertFolder(FolderEntity(name = "Tese"))
        val id = importDictionaryFromUri(picked("Cap 1.txt", "texto"), app, vm)!!
        repo.moveToFolder(id, folderId)
        repo.insertHighlight(HighlightEntity(documentId = id, page = 1, text = "trecho"))
        val zip = ResolveBackupFileJob(app).start()!!

        DeleteDocumentFilesCoroutine(vm, id, app)()
        repo.deleteFolder(folderId)
        assertFalse(File(app.filesDir, "docs/$id.txt").exists())

        importUri(app, Uri.fromFile(zip))
        val doc = repo.documentDao.getDocumentById(id)
        assertNotNull(doc)
        assertEquals(folderId, doc!!.folderId)
        assertEquals("texto", File(doc.pdfFilePath).readText())
        assertEquals("Tese", repo.folderDao.getAllFolders().first().single().name)
        assertEquals("trecho", repo.highlightDao.getHighlightsForDocument(id).first().single().text)
        assertEquals(app.getString(R.string.backup_restored), ShadowToast.getTextOfLatestToast())
    }
}
