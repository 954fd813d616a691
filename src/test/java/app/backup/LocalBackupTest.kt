/*
 * Robolectric tests of document import and local backup, run through the library view model and
 * its picker result handlers. Each test runs inside runBlocking, whose event loop is installed as
 * Dispatchers.Main, so coroutines launched by the view model run on the test thread. Work launched
 * in viewModelScope is awaited by comparing its child jobs before and after a handler call. The
 * tests check database rows, files under filesDir and the latest toast text.
 */
package app.backup

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.dictionary.DeleteDocumentFilesCoroutine
import app.dictionary.SaveBackupToUriJob
import app.dictionary.CopyBackupCoroutine
import app.dictionary.LibraryViewModel
import app.dictionary.importDocumentFromUri
import app.ui.library.UriPickedHandler
import androidx.lifecycle.viewModelScope
import br.com.briderio.BriderioApplication
import br.com.briderio.R
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import br.com.briderio.data.entity.FolderEntity
import br.com.briderio.data.entity.HighlightEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import kotlin.coroutines.ContinuationInterceptor

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class LocalBackupTest {
    /**
     * Uses the real application, so the tests use its repository and file directories.
     */
    private val app = ApplicationProvider.getApplicationContext<BriderioApplication>()
    private lateinit var vm: LibraryViewModel

    @Before
    fun setUp() {
        // A main dispatcher must exist before the view model is built, because viewModelScope
        // dispatches on Dispatchers.Main. onMain replaces this one inside each test.
        Dispatchers.setMain(Dispatchers.Unconfined)
        testsupport.clearFileProviderRoots()
        vm = LibraryViewModel(app.getRepository(), app)
    }

    @After
    fun tearDown() = Dispatchers.resetMain()

    /** Runs on the test's main thread, which Dispatchers.Main then stands for (toasts need its looper). */
    private fun onMain(block: suspend () -> Unit) = runBlocking {
        // Making runBlocking's event loop the main dispatcher queues view-model launches on this
        // thread, where they run whenever block suspends, for example in join.
        Dispatchers.setMain(coroutineContext[ContinuationInterceptor] as CoroutineDispatcher)
        block()
    }

    /**
     * Takes a snapshot of the children of the viewModelScope job. The !! holds because
     * viewModelScope's context always carries a Job.
     */
    private fun launched() = vm.viewModelScope.coroutineContext[Job]!!.children.toSet()

    /** Waits for the jobs a result handler launched in the view model (the state flows run on). */
    private suspend fun joinLaunched(before: Set<Job>) = (launched() - before).forEach { it.join() }

    /**
     * Writes text to a file of that name in cacheDir and returns its file URI, as a picker result
     * would be.
     */
    private fun picked(name: String, text: String): Uri =
        Uri.fromFile(File(app.cacheDir, name).apply { writeText(text) })

    @Test
    fun importsPdfTextAndMarkdownFilesWithCoversAndTitles() = onMain {
        // A one-page blank PDF written with PDFBox, so import has a real page to render a cover
        // from.
        val pdfFile = File(app.cacheDir, "Artigo.pdf")
        PDDocument().use { it.addPage(PDPage()); it.save(pdfFile) }
        // Through the FAB picker's result handler.
        val picker = UriPickedHandler(vm, app, 1)
        // The snapshot is taken before the three picks, so only the jobs they launched are joined.
        val before = launched()
        picker(Uri.fromFile(pdfFile))
        picker(picked("Notas de aula.txt", "linha"))
        // An upper-case .MD still imports as markdown and is stored as docs/<id>.md, as asserted
        // below.
        picker(picked("Resumo.MD", "# t"))
        joinLaunched(before)
        val byName = app.getRepository().documentDao.getAllDocuments().first().associateBy { it.fileName }
        // Maps file names to generated ids; getValue fails the test if any file was not imported.
        val (pdf, txt, md) = listOf("Artigo.pdf", "Notas de aula.txt", "Resumo.MD").map { byName.getValue(it).id }
        val docs = byName.values.associateBy { it.id }
        // Titles drop the extension: Artigo.pdf gives Artigo, and Resumo.MD gives Resumo.
        assertEquals("Artigo", docs.getValue(pdf).title)
        // A PDF gets a non-empty JPEG cover and a copy under pdfs/<id>.pdf.
        assertTrue(File(app.filesDir, "covers/$pdf.jpg").length() > 0)
        assertTrue(File(app.filesDir, "pdfs/$pdf.pdf").isFile)
        assertEquals("Notas de aula", docs.getValue(txt).title)
        assertEquals("Resumo", docs.getValue(md).title)
        // For text documents, pdfFilePath holds the copied text file, which textFilePath uses
        // first.
        assertEquals(File(app.filesDir, "docs/$md.md").absolutePath, docs.getValue(md).pdfFilePath)
        assertEquals("linha", File(docs.getValue(txt).pdfFilePath).readText())
    }

    @Test
    fun aFileThatIsNotAPdfIsRefused() = onMain {
        // importDocumentFromUri returns null for a refused file; an .epub name with non-PDF bytes
        // is refused.
        assertNull(importDocumentFromUri(picked("livro.epub", "PK not a pdf"), app, vm))
        assertEquals(0, app.getRepository().documentDao.getAllDocuments().first().size)
        // The pdfs directory may not exist yet, so a null listing counts as zero files.
        assertEquals(0, File(app.filesDir, "pdfs").list()?.size ?: 0)
        // Only the start of the toast is compared, so any detail appended after the error prefix
        // does not matter.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.error, "").trim()))
    }

    @Test
    fun aRestoredBackupBringsTheLibraryBack() = onMain {
        val repo = app.getRepository()
        // A folder, a text document inside it and a highlight make up the state that the backup
        // must carry.
        val folderId = repo.insertFolder(FolderEntity(name = "Tese"))
        val id = importDocumentFromUri(picked("Cap 1.txt", "texto"), app, vm)!!
        repo.moveToFolder(id, folderId)
        repo.insertHighlight(HighlightEntity(documentId = id, page = 1, text = "trecho"))
        // The backup is written before anything is deleted; start returns the zip or null, hence
        // the !!.
        val zip = WriteBackupZipJob(app).start()!!

        // Removes the document and its files, then the folder, so the restore has to bring back
        // both.
        DeleteDocumentFilesCoroutine(vm, id, app)()
        repo.deleteFolder(folderId)
        assertFalse(File(app.filesDir, "docs/$id.txt").exists())

        // Through the restore picker's result handler.
        val before = launched()
        // Kind 0 sends the picked zip to restore.
        UriPickedHandler(vm, app, 0)(Uri.fromFile(zip))
        joinLaunched(before)
        val doc = repo.documentDao.getDocumentById(id)
        assertNotNull(doc)
        // The restored document is back in its folder under the same folder id.
        assertEquals(folderId, doc!!.folderId)
        assertEquals("texto", File(doc.pdfFilePath).readText())
        // single() also checks that the folder was not restored twice.
        assertEquals("Tese", repo.folderDao.getAllFolders().first().single().name)
        assertEquals("trecho", repo.highlightDao.getHighlightsForDocument(id).first().single().text)
        assertEquals(app.getString(R.string.backup_restored), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theBackupIsSavedToTheChosenUriAndShared() = onMain {
        // A document is imported first so the backup has content.
        importDocumentFromUri(picked("a.txt", "x"), app, vm)!!
        val zip = WriteBackupZipJob(app).start()!!
        val chosen = File(app.cacheDir, "escolhido.zip")
        // The assertions that follow expect the copy and its toast to be finished when this call
        // returns.
        SaveBackupToUriJob(app, Uri.fromFile(chosen), zip)
        assertTrue(chosen.readBytes().contentEquals(zip.readBytes()))
        assertEquals(app.getString(R.string.backup_saved), ShadowToast.getTextOfLatestToast())

        // Sharing starts a chooser that wraps a send intent, whose stream is a content URI from
        // the app's file provider.
        CopyBackupCoroutine(app).run()
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The typed getParcelableExtra overload needs API 33, hence the deprecated overload and
        // the suppression.
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        @Suppress("DEPRECATION")
        val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The authority must match the app's provider, and the bytes read back through the content
        // resolver must equal the zip.
        assertEquals("br.com.briderio.provider", stream.authority)
        assertTrue(app.contentResolver.openInputStream(stream)!!.use { it.readBytes() }.contentEquals(zip.readBytes()))
    }
}
