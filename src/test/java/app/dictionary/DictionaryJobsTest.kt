/*
 * Drives dictionary download, deletion and lookup through PdfSettingsViewModel, ReaderViewModel
 * and downloadDictionary, and DOI import through ReaderViewModel, against local stub servers under
 * Robolectric. setUp starts a DictionaryServer and points the app at its URL before any view model
 * is built; tearDown closes it. The view models report results through observable state
 * (messageState, messageSink, statusSink, documentState) that background work fills in, so the
 * tests poll with waitUntil instead of asserting right away.
 */
package app.dictionary

import androidx.test.core.app.ApplicationProvider
import app.download.downloadDictionary
import app.ui.library.LibraryActionLambda
import br.com.briderio.BriderioApplication
import br.com.briderio.data.entity.DocumentEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import offline.OfflineDictionaries
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.dictionary.DictionaryServer
import stubs.doi.DoiServer

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class DictionaryJobsTest {
    private lateinit var app: BriderioApplication
    private lateinit var server: DictionaryServer

    @Before
    fun setUp() {
        Dispatchers.setMain(Dispatchers.Unconfined)
        app = ApplicationProvider.getApplicationContext()
        server = DictionaryServer.start()
        DictionaryServer.pointAppAt(app, server.url())
    }

    @After
    fun tearDown() {
        server.close()
        Dispatchers.resetMain()
    }

    /**
     * Polls the condition every 20 ms and fails through check, naming what it waited for, after 10
     * seconds; the sleep blocks the test thread, so the awaited work has to run on other threads.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    @Test
    fun settingsReportDownloadAndDeleteMessages() {
        val vm = PdfSettingsViewModel(app)
        vm.downloadPtDictionary()
        waitUntil("pt installed") { vm.ptDictionaryInstalled.value }
        assertEquals("Dicionário (pt) instalado", vm.messageState.value)
        // Toggling an installed dictionary removes it and reports the removal.
        vm.togglePtDictionary()
        assertFalse(vm.ptDictionaryInstalled.value)
        assertEquals("Dicionário (pt) removido", vm.messageState.value)
        // Deleting the already removed dictionary again yields the failure message and no
        // exception.
        vm.deleteDictionary("pt")
        assertEquals("Não foi possível remover o dicionário (pt)", vm.messageState.value)
    }

    @Test
    fun downloadReportsPercentAndFailsWhenServerStops() {
        val storage = OfflineDictionaries(app).storage
        val progress = ArrayList<Int>()
        // Progress must end at 100 and never go down, which the test checks by comparing the list
        // with its sorted copy.
        assertTrue(downloadDictionary("en", storage) { progress.add(it) })
        assertEquals(100, progress.last())
        assertEquals(progress.sorted(), progress)
        // An unknown language returns false and leaves no file behind in storage.
        assertFalse(downloadDictionary("xx", storage) { })
        assertFalse(storage.fileFor("xx").exists())

        // With the server closed the pt download fails with a message, while en stays installed
        // from the download earlier in this test.
        server.close()
        val vm = PdfSettingsViewModel(app)
        vm.downloadPtDictionary()
        waitUntil("error message") { vm.messageState.value == "Falha ao baixar o dicionário (pt)" }
        assertFalse(vm.ptDictionaryInstalled.value)
        assertTrue(vm.enDictionaryInstalled.value)
        // A new server is started because tearDown closes whatever server the field holds.
        server = DictionaryServer.start()
    }

    @Test
    fun readerOffersDownloadThenShowsEntry() {
        val vm = ReaderViewModel(app.repository, "doc", OfflineDictionaries(app))
        vm.setLanguage("pt")
        // The word is capitalised and carries a comma; since pt is not installed, the sink
        // receives DownloadFailed with the language and the word exactly as given.
        vm.lookupWord("Livro,")
        waitUntil("not installed") { vm.messageSink.value is DownloadFailed }
        assertEquals(DownloadFailed("pt", "Livro,"), vm.messageSink.value)

        // Invoked with the DownloadFailed message, this action is expected to install pt and
        // repeat the lookup, ending in DownloadSuccess with the normalised word livro.
        LibraryActionLambda(17, vm, vm.messageSink.value).invoke()
        waitUntil("entry") { vm.messageSink.value is DownloadSuccess }
        val entry = (vm.messageSink.value as DownloadSuccess).caches.single()
        assertEquals(listOf("livro", "book"), listOf(entry.word, entry.translation))
        assertTrue(entry.definition!!.startsWith("Conjunto de folhas"))
    }

    @Test
    fun englishLookupFindsAllEntriesOrNone() {
        val ui = OfflineDictionaries(app)
        assertTrue(downloadDictionary("en", ui.storage) { })
        val vm = ReaderViewModel(app.repository, "doc", ui)
        // An upper-case query finds both English entries, translations luz then leve in that
        // order.
        vm.lookupWord("LIGHT")
        waitUntil("entries") { vm.messageSink.value is DownloadSuccess }
        assertEquals(listOf("luz", "leve"), (vm.messageSink.value as DownloadSuccess).caches.map { it.translation })

        vm.lookupWord("xyzzy")
        // A word that is not in the dictionary yields EmptyState holding the word as typed.
        waitUntil("not found") { vm.messageSink.value is EmptyState }
        assertEquals(EmptyState("xyzzy"), vm.messageSink.value)
    }

    @Test
    fun doiImportFillsFieldsOrReportsNotFound() = runBlocking {
        val doiServer = DoiServer.start()
        try {
            DoiServer.pointAppAt(app, doiServer.url())
            // The access date is set before import and must come through unchanged, as the last
            // value in the expected list.
            app.repository.insert(DocumentEntity(id = "d1", title = "arquivo", accessDate = "01/02/2024"))
            val vm = ReaderViewModel(app.repository, "d1", OfflineDictionaries(app))
            // The DOI is given as a full resolver URL, but the stored doi checked below has no URL
            // prefix.
            vm.importDoi("https://doi.org/10.5555/briderio.0001")
            waitUntil("imported") { vm.statusSink.value == "Importado com sucesso" }
            waitUntil("document") { vm.documentState.value?.doi == "10.5555/briderio.0001" }
            val doc = vm.documentState.value!!
            assertEquals(
                listOf("ARTICLE", "Silva", "Ana Maria", "Leitura digital e memória", "um estudo com estudantes universitários",
                    "Rio de Janeiro", "ANPEd", "2022", "Revista Brasileira de Educação", "27", "1-20", "01/02/2024"),
                listOf(doc.docType, doc.authorLastName, doc.authorFirstName, doc.title, doc.subtitle, doc.city,
                    doc.publisher, doc.year, doc.journal, doc.volume, doc.pages, doc.accessDate)
            )

            // A DOI that the stub does not know reports not found, then clears the status back to
            // null; the title imported earlier stays in the database, so a failed import
            // overwrites nothing.
            vm.importDoi("10.5555/desconhecido")
            waitUntil("not found") { vm.statusSink.value == "DOI não encontrado" }
            waitUntil("status cleared") { vm.statusSink.value == null }
            assertEquals("Leitura digital e memória", app.repository.documentDao.getDocumentById("d1")!!.title)
        } finally {
            doiServer.close()
        }
    }
}
