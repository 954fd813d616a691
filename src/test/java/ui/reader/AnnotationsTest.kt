/*
 * Drives the PDF reader of MainActivity under Robolectric and checks excerpts, sticky notes, the
 * reference sheet and the exports, reading results back through the application's repository. Each
 * test seeds rows or a generated six-page PDF and opens it from the library grid with open(). It
 * then acts through Compose semantics and polls the database or the UI with waitFor(). tool()
 * switches the Compose clock to manual advance, and the clock stays manual until the test turns it
 * back on, so later steps depend on step() or waitFor() to move time.
 */
package ui.reader

import android.content.Intent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.compose.ui.test.swipe
import androidx.test.core.app.ApplicationProvider
import br.com.briderio.BriderioApplication
import br.com.briderio.MainActivity
import br.com.briderio.data.entity.AnnotationEntity
import br.com.briderio.data.entity.DocumentEntity
import br.com.briderio.data.entity.HighlightEntity
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.doi.DoiServer
import java.io.File

/** Excerpts, sticky notes, the reference sheet and the export, driven in the PDF reader. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class AnnotationsTest {
    /**
     * A fresh MainActivity is launched for each test; its mainClock is the Compose clock that
     * waitFor(), tool() and step() move.
     */
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Getters rather than stored values, so every access reads the application Robolectric created
     * for the current test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<BriderioApplication>()
    private val repo get() = app.repository

    /**
     * Runs before each test body: resets the FileProvider roots and sets up the test WorkManager
     * through testsupport helpers.
     */
    @Before
    fun workManager() {
        testsupport.clearFileProviderRoots()
        testsupport.initTestWorkManager()
    }

    /**
     * Polls check until it holds and fails with "timed out" once 30 s of wall time pass. Each
     * round sleeps 50 ms, moves the Compose clock by 100 ms when auto-advance is off (as after
     * tool()), then waits for idle. A check that is already true returns at once, without idling.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(50)
            if (!rule.mainClock.autoAdvance) rule.mainClock.advanceTimeBy(100)
            rule.waitForIdle()
        }
    }

    /**
     * Substring match on the unmerged tree, so a fragment such as "requer bibliotecas" is found
     * inside a longer text or a node merged into a button.
     */
    private fun exists(text: String) = rule.onAllNodesWithText(text, substring = true, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    /**
     * Unlike exists, this matches a whole content description on the merged tree.
     */
    private fun described(description: String) = rule.onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty()

    /** A six-page PDF in the library, opened in the reader (its pages shown, if [pages]). */
    private fun open(id: String, pages: Boolean = true) {
        // PDFBox needs its resource loader set up before it creates or saves a document.
        PDFBoxResourceLoader.init(app)
        val file = File(app.filesDir, "pdfs/$id.pdf").apply { parentFile!!.mkdirs() }
        // The PDF and its library row are made only the first time, so a second open() of the same
        // id reuses both. Tests that inserted a row without a file still get a file here, plus an
        // insert carrying its path.
        if (!file.exists()) {
            // Six blank 300 by 500 point pages, hence the "1 de 6" counter waited for below.
            PDDocument().use { doc -> repeat(6) { doc.addPage(PDPage(PDRectangle(300f, 500f))) }; doc.save(file) }
            runBlocking { repo.insert(DocumentEntity(id = id, fileName = "$id.pdf", title = "Livro $id", pdfFilePath = file.absolutePath)) }
        }
        // Moves the Compose clock 2.5 s forward before the grid tile is looked up.
        rule.mainClock.advanceTimeBy(2500)
        waitFor { rule.onAllNodesWithTag("document:$id", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("document:$id", useUnmergedTree = true).performClick()
        // With pages false the wait is only for the reader's "Mais opções" button, so the page
        // counter need not have appeared.
        if (pages) waitFor { exists("1 de 6") } else waitFor { described("Mais opções") }
    }

    /** Picks a page tool; the clock then runs by hand, as the note tool's hint pulses forever. */
    private fun tool(name: String) {
        // Stays off after this call: waitFor() and step() then advance the clock by hand, and a
        // test that wants auto-advance back must set it itself.
        rule.mainClock.autoAdvance = false
        // The tool buttons may already be visible from an earlier pick; otherwise "Ferramentas"
        // opens the tool row first.
        if (!described(name)) {
            rule.onNodeWithContentDescription("Ferramentas").performClick()
            waitFor { described(name) }
        }
        rule.onNodeWithContentDescription(name).performClick()
        step()
    }

    /**
     * Moves the manual clock 500 ms and lets the UI settle, for actions taken while auto-advance
     * is off.
     */
    private fun step() {
        rule.mainClock.advanceTimeBy(500)
        rule.waitForIdle()
    }

    /**
     * Opens the overflow menu and picks the entry whose text is item.
     */
    private fun menu(item: String) {
        rule.onNodeWithContentDescription("Mais opções").performClick()
        rule.onNodeWithText(item).performClick()
        rule.waitForIdle()
    }

    /**
     * The sheet is a scrolling list whose far rows may not be composed yet, so it is scrolled
     * until the matcher's node exists before the test touches it.
     */
    private fun sheetTo(matcher: SemanticsMatcher) {
        waitFor { rule.onAllNodesWithTag("reference_sheet").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("reference_sheet").performScrollToNode(matcher)
        rule.waitForIdle()
    }

    /**
     * Both take only the first emission of the DAO flows, a snapshot of the current rows, which
     * waitFor() keeps re-reading.
     */
    private fun highlights(id: String) = runBlocking { repo.highlightDao.getHighlightsForDocument(id).first() }
    private fun notes(id: String) = runBlocking { repo.annotationDao.getAnnotationsForDocument(id).first() }

    @Test
    fun aSelectionIsSavedAsAnExcerptWithItsNote() {
        open("a1")
        tool("Selecionar")
        // tool() left the clock manual; auto-advance is restored so the selection and its overlay
        // run without hand steps.
        rule.mainClock.autoAdvance = true
        // Drags diagonally from (20, 20) to (220, 220) over 400 ms on page 1 to mark a region.
        rule.onNodeWithTag("page:1").performTouchInput { swipe(Offset(20f, 20f), Offset(220f, 220f), 400) }
        rule.onNodeWithText("Fichar Texto").performClick()
        // OCR is off in this build: the overlay shows the build's own message.
        waitFor { exists("requer bibliotecas") }
        // The second tap on "Fichar Texto", made after the message shows, brings up the note
        // field.
        rule.onNodeWithText("Fichar Texto").performClick()
        waitFor { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasSetTextAction()).performTextInput("Minha nota")
        rule.onNodeWithText("Salvar").performClick()
        waitFor { highlights("a1").isNotEmpty() }
        val h = highlights("a1").single()
        assertEquals(1, h.page)
        assertEquals("Minha nota", h.note)
        // The saved excerpt text is the overlay's message rather than text from the blank page.
        assertTrue(h.text.startsWith("A extração de texto (OCR)"))
        // The library summary also counts the new excerpt: its highlightCount for the document
        // reaches 1.
        waitFor { runBlocking { repo.documentDao.getAllDocumentSummaries().first() }.single { it.id == "a1" }.highlightCount == 1 }
    }

    @Test
    fun excerptsAreFoundEditedRecolouredSharedAndDeleted() {
        runBlocking {
            repo.insert(DocumentEntity(id = "a2", fileName = "a2.pdf", title = "x"))
            // Page 2 carries a colour and page 3 does not; only the page-2 text and the page-1
            // note contain the searched word.
            repo.insertHighlight(HighlightEntity(documentId = "a2", page = 2, text = "Capitu olhos de ressaca", color = "#FDE047"))
            repo.insertHighlight(HighlightEntity(documentId = "a2", page = 3, text = "Outro trecho"))
            repo.updateAnnotation(AnnotationEntity(documentId = "a2", page = 1, x = 10f, y = 10f, text = "Ressaca marcada"))
        }
        open("a2", pages = false)
        rule.onNodeWithContentDescription("Buscar").performClick()
        // The query is lower case while the note has the word capitalised, so both are expected to
        // match regardless of case; "Outro trecho" lacks the word and stays out.
        rule.onNode(hasSetTextAction()).performTextInput("ressaca")
        waitFor { exists("Capitu olhos de ressaca") && exists("Ressaca marcada") }
        assertTrue(!exists("Outro trecho"))
        // A tap goes to the excerpt's page and closes the list.
        rule.onNodeWithText("Capitu olhos de ressaca").performClick()
        // The note's row vanishing shows that the results list has closed.
        waitFor { !exists("Ressaca marcada") }

        menu("Referência")
        // The page-2 excerpt's id keys every later check, whatever order the sheet shows the
        // excerpts in.
        val id = highlights("a2").first { it.page == 2 }.id
        sheetTo(hasContentDescription("Nota anexada"))
        // The first attached-note button is taken as the page-2 excerpt's; the waits on its id
        // below confirm it.
        rule.onAllNodesWithContentDescription("Nota anexada")[0].performClick()
        rule.onNode(hasSetTextAction() and hasText("Escreva uma nota…")).performTextInput("Olhos oblíquos")
        // More than one "Salvar" is on screen while the sheet is open; the last one found is the
        // note dialog's.
        rule.onAllNodesWithText("Salvar").onLast().performClick()
        waitFor { highlights("a2").first { it.id == id }.note == "Olhos oblíquos" }
        // Each colour swatch is tagged with the excerpt id and a colour string, and that string is
        // what the stored color becomes.
        rule.onNodeWithTag("excerpt_color:$id:#86EFAC", useUnmergedTree = true).performClick()
        waitFor { highlights("a2").first { it.id == id }.color == "#86EFAC" }
        rule.onAllNodesWithContentDescription("Compartilhar")[0].performClick()
        // Sharing starts a chooser; the wrapped send intent sits in its EXTRA_INTENT.
        val send = shadowOf(rule.activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Capitu olhos de ressaca"))
        // The delete at index 0 targets the same first excerpt, so the page-2 row is the one
        // expected to go.
        rule.onAllNodesWithContentDescription("Excluir")[0].performClick()
        waitFor { highlights("a2").none { it.id == id } }
    }

    @Test
    fun stickyNotesAreListedByPageEditedDeletedAndPlaced() {
        runBlocking {
            repo.insert(DocumentEntity(id = "a3", fileName = "a3.pdf", title = "x"))
            // Two notes, on pages 1 and 3, which the notes sheet lists under page headers.
            repo.updateAnnotation(AnnotationEntity(documentId = "a3", page = 1, x = 60f, y = 60f, text = "Primeira"))
            repo.updateAnnotation(AnnotationEntity(documentId = "a3", page = 3, x = 60f, y = 60f, text = "Terceira"))
        }
        open("a3")
        menu("Notas")
        waitFor { exists("Página 1:") && exists("Página 3:") }
        // A tap on a note of the sheet goes to its page.
        rule.onNodeWithText("Terceira").performClick()
        // The page counter and the marker described by its note text both show the jump to page 3.
        waitFor { exists("3 de 6") && described("Nota: Terceira") }

        rule.onNodeWithContentDescription("Nota: Terceira").performClick()
        // Replaces the whole text of the note field rather than appending to it.
        rule.onNode(hasSetTextAction()).performTextReplacement("Terceira revista")
        rule.onNodeWithText("Salvar").performClick()
        waitFor { notes("a3").any { it.text == "Terceira revista" } && described("Nota: Terceira revista") }
        rule.onNodeWithContentDescription("Nota: Terceira revista").performClick()
        rule.onNodeWithContentDescription("Excluir").performClick()
        // Deleting the only page-3 note leaves none for that page; page 1's note stays.
        waitFor { notes("a3").none { it.page == 3 } }

        // Placed with the note tool; an empty note is kept but not counted by the library.
        tool("Nota")
        // A tap at (100, 120) on page 3 places a new note there and opens its editor.
        rule.onNodeWithTag("page:3").performTouchInput { click(Offset(100f, 120f)) }
        waitFor { exists("Salvar") }
        rule.onNodeWithText("Salvar").performClick()
        // The clock has been manual since tool("Nota"), so step() lets the save go through.
        step()
        // Two rows: page 1's note and the new empty one.
        waitFor { notes("a3").size == 2 }
        // annotationCount leaves out the empty note, so only page 1's note counts.
        assertEquals(1, runBlocking { repo.documentDao.getAllDocumentSummaries().first() }.single { it.id == "a3" }.annotationCount)
    }

    @Test
    fun referenceFieldsDoiImportAndExport() {
        // The stub server is closed in finally, so a failing assertion still releases it.
        val server = DoiServer.start()
        try {
            // The app's DOI lookups are pointed at this server's URL.
            DoiServer.pointAppAt(app, server.url())
            runBlocking {
                repo.insert(DocumentEntity(id = "a4", fileName = "a4.pdf", title = "x"))
                // One excerpt with a note on page 2, the data every export must carry.
                repo.insertHighlight(HighlightEntity(documentId = "a4", page = 2, text = "Um trecho", note = "Uma nota"))
            }
            open("a4", pages = false)
            menu("Referência")
            waitFor { exists("Sobrenome do autor") }
            // Each field is found by its current text together with the set-text action, then its
            // whole text is replaced.
            rule.onNode(hasSetTextAction() and hasText("Sobrenome do autor")).performTextReplacement("Assis")
            rule.onNode(hasSetTextAction() and hasText("Título")).performTextReplacement("Dom Casmurro")
            rule.onNode(hasSetTextAction() and hasText("Ano")).performTextReplacement("1899")
            // The excerpt rows lie lower in the sheet, so it is scrolled to them first.
            sheetTo(hasSetTextAction() and hasText("Um trecho"))
            rule.onNode(hasSetTextAction() and hasText("Um trecho")).performTextReplacement("Um trecho revisto")
            sheetTo(hasText("Salvar"))
            rule.onNodeWithText("Salvar").performClick()
            waitFor { highlights("a4").single().text == "Um trecho revisto" }
            sheetTo(hasText("DOI"))
            // The formatted line upper-cases the surname and joins surname, title and year, each
            // closed by a full stop, as documentTitle does in DocumentReferenceTest.
            waitFor { exists("ASSIS. Dom Casmurro. 1899.") }
            val doc = runBlocking { repo.documentDao.getDocumentById("a4") }!!
            // The typed values are written to the document row, not only shown.
            assertEquals(listOf("Assis", "Dom Casmurro", "1899"), listOf(doc.authorLastName, doc.title, doc.year))

            rule.onNode(hasSetTextAction() and hasText("DOI")).performTextInput("10.5555/inexistente")
            rule.onNodeWithText("Importar DOI").performClick()
            // An unknown DOI shows an error message, which goes away once the clock has moved 2.5
            // s.
            waitFor { exists("DOI não encontrado") }
            rule.mainClock.advanceTimeBy(2500)
            waitFor { !exists("DOI não encontrado") }
            // The field now holds the failed DOI as its text, which is how it is found and
            // replaced.
            rule.onNode(hasSetTextAction() and hasText("10.5555/inexistente")).performTextReplacement("10.5555/briderio.0002")
            rule.onNodeWithText("Importar DOI").performClick()
            waitFor { exists("Importado com sucesso") }
            // The reference line now shows the imported data in place of the typed fields.
            waitFor { exists("PEREIRA, Carlos. Metodologia da pesquisa científica.") }

            sheetTo(hasText("Exportar TXT"))
            // All three exports are taken from the same sheet, one after another.
            rule.onNodeWithText("Exportar TXT").performClick()
            rule.onNodeWithText("Exportar Markdown").performClick()
            rule.onNodeWithText("Exportar PDF").performClick()
            // The export files land in filesDir/exports, named after the title the DOI import set,
            // each with its format's extension.
            val dir = File(app.filesDir, "exports")
            for (ext in listOf("txt", "md")) {
                val text = File(dir, "Metodologia da pesquisa científica.$ext").readText()
                // Both text formats list the edited excerpt as p. 2 with its text in quotes,
                // followed by its note.
                assertTrue(text.contains("p. 2: \"Um trecho revisto\"") && text.contains("Nota: Uma nota"))
            }
            // The PDF export is read back with PDFBox's text stripper to find the edited excerpt.
            PDDocument.load(File(dir, "Metodologia da pesquisa científica.pdf")).use {
                assertTrue(com.tom_roush.pdfbox.text.PDFTextStripper().getText(it).contains("Um trecho revisto"))
            }
        } finally {
            server.close()
        }
    }
}
