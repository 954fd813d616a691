/*
 * Checks the PDF reader on a phone-sized screen: opening a library document, moving by slider and
 * outline, setting a printed page offset, night mode and fullscreen, sharing through the
 * FileProvider, pinch zoom and a damaged file. addPdf() builds a PDF with one outline entry per
 * page and inserts its row. open() taps the document's grid tile and waits for the "1 de 3"
 * counter, and slideTo() drives the page slider. Stored settings are read straight from the
 * "pdf_prefs" SharedPreferences.
 */
package ui.reader

import android.content.Context
import android.content.Intent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.pinch
import androidx.test.core.app.ApplicationProvider
import br.com.briderio.BriderioApplication
import br.com.briderio.MainActivity
import br.com.briderio.data.entity.DocumentEntity
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination
import com.tom_roush.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline
import com.tom_roush.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** The PDF reader opened from the library grid on a phone-sized screen: pages, navigation, zoom, modes, share. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h820dp")
class PdfReaderTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val app get() = ApplicationProvider.getApplicationContext<BriderioApplication>()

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
     * The preferences file where the reader keeps the per-document offset and night mode flag
     * checked below.
     */
    private val prefs get() = app.getSharedPreferences("pdf_prefs", Context.MODE_PRIVATE)

    /** An A5 PDF of [pages] pages, each with an outline entry "Capítulo n", added to the library. */
    private fun addPdf(id: String, pages: Int = 3): File {
        // PDFBox must have its resource loader set up before it saves a document.
        PDFBoxResourceLoader.init(app)
        val file = File(app.filesDir, "pdfs/$id.pdf").apply { parentFile!!.mkdirs() }
        PDDocument().use { doc ->
            val outline = PDDocumentOutline()
            repeat(pages) { i ->
                val page = PDPage(PDRectangle.A5).also { doc.addPage(it) }
                // Each entry points at its own page with a fit destination, so "Capítulo n" leads
                // to page n.
                outline.addLast(PDOutlineItem().apply { title = "Capítulo ${i + 1}"; destination = PDPageFitDestination().apply { this.page = page } })
            }
            doc.documentCatalog.documentOutline = outline
            doc.save(file)
        }
        // The row carries the absolute file path the reader opens and the night-mode key is built
        // from.
        runBlocking { app.repository.insert(DocumentEntity(id = id, fileName = "$id.pdf", title = "Doc $id", pdfFilePath = file.absolutePath)) }
        return file
    }

    private fun open(id: String, waitForPages: Boolean = true) {
        // Moves the Compose clock 2.5 s before the grid tile is looked up.
        rule.mainClock.advanceTimeBy(2500)
        rule.waitUntil(5000) { rule.onAllNodesWithTag("document:$id", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("document:$id", useUnmergedTree = true).performClick()
        rule.waitForIdle()
        // The "1 de 3" wait assumes the default three pages; a file that cannot render must pass
        // waitForPages false.
        if (waitForPages) rule.waitUntil(10000) { rule.onAllNodesWithText("1 de 3").fetchSemanticsNodes().isNotEmpty() }
    }

    private fun slideTo(page: Int) {
        // Outside dialogs the page slider is the only node accepting SetProgress. Its value is the
        // one-based page number, so 3 is the last page.
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(page.toFloat()) }
        rule.waitForIdle()
    }

    @Test
    fun opensAtPageOneAndTheSliderAndTheOutlineMoveToAPage() {
        addPdf("p1")
        open("p1")
        // Besides the counter, a "Página n de total" text shows the reader opened at page 1.
        rule.onNodeWithText("Página 1 de 3").assertExists()
        slideTo(3)
        rule.onNodeWithText("3 de 3").assertExists()
        rule.onNodeWithContentDescription("Sumário").performClick()
        rule.waitUntil(5000) { rule.onAllNodesWithText("Capítulo 1").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Capítulo 1").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("1 de 3").assertExists()
        rule.onNodeWithContentDescription("Sumário").performClick()
        rule.onNodeWithText("Capítulo 3").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("3 de 3").assertExists()
    }

    @Test
    fun thePrintedNumberOfTheCurrentPageSetsTheOffset() {
        addPdf("p2")
        open("p2")
        // Tapping the counter opens the dialog that asks for the printed number of the current
        // page.
        rule.onNodeWithText("1 de 3").performClick()
        rule.onNodeWithTag("reader_offset_input").performTextInput("11")
        rule.onNodeWithText("Salvar").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("Página 11 de 3").assertExists()
        // The offset is stored as printed number minus actual page, so 11 on page 1 gives 10,
        // under "page_offset_" plus the document id.
        assertEquals(10, prefs.getInt("page_offset_p2", 0))
        slideTo(2)
        // Page 2 then reads 2 + 10 = 12, while the total stays the file's 3 pages.
        rule.onNodeWithText("Página 12 de 3").assertExists()
    }

    @Test
    fun nightModeIsStoredPerDocumentAndFullscreenHidesTheBars() {
        val file = addPdf("p3")
        open("p3")
        rule.onNodeWithContentDescription("Modo noturno").performClick()
        // Night mode is keyed by the file's absolute path, and the stored value is already true
        // right after the tap.
        assertTrue(prefs.getBoolean("dark_mode_${file.absolutePath}", false))
        rule.onNodeWithContentDescription("Voltar").performClick()
        rule.waitForIdle()
        // Reopening loads the stored flag, so the toggle below turns it off.
        open("p3")
        // Remembered: the next toggle turns it off.
        rule.onNodeWithContentDescription("Modo noturno").performClick()
        assertFalse(prefs.getBoolean("dark_mode_${file.absolutePath}", true))

        rule.onNodeWithContentDescription("Tela cheia").performClick()
        rule.waitForIdle()
        // Fullscreen hides the bar holding the night-mode button, and "Sair da tela cheia" brings
        // it back.
        rule.onNodeWithContentDescription("Modo noturno").assertDoesNotExist()
        rule.onNodeWithContentDescription("Sair da tela cheia").performClick()
        rule.waitForIdle()
        rule.onNodeWithContentDescription("Modo noturno").assertExists()
    }

    @Test
    fun shareSendsThePdfThroughTheFileProvider() {
        addPdf("p4")
        open("p4")
        rule.onNodeWithContentDescription("Mais opções").performClick()
        rule.onNodeWithText("Compartilhar").performClick()
        // Share starts a chooser; the ACTION_SEND intent inside it carries the PDF as a content
        // URI.
        val chooser = shadowOf(rule.activity).nextStartedActivity
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("application/pdf", send.type)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java)!!
        // The URI's authority is the app's FileProvider authority rather than a file path.
        assertEquals("br.com.briderio.provider", uri.authority)
    }

    @Test
    fun pinchZoomsThePagesBetweenOneAndFourTimes() {
        addPdf("p5")
        open("p5")
        // The pages scale about the list's centre: the left edge of page 1 tells the factor.
        val cx = rule.onNodeWithTag("reader_pages").fetchSemanticsNode().boundsInRoot.center.x
        val left = { rule.onNodeWithTag("page:1").fetchSemanticsNode().positionInRoot.x }
        val x0 = left()
        val scale = { (cx - left()) / (cx - x0) }
        rule.onNodeWithTag("reader_pages").performTouchInput {
            // The fingers start 100 px apart and end 200 px apart, a spread ratio of 2. The
            // assertion accepts more than 1.3 and up to 2 with a small margin.
            pinch(center + Offset(-50f, 0f), center + Offset(-100f, 0f), center + Offset(50f, 0f), center + Offset(100f, 0f))
        }
        rule.waitForIdle()
        assertTrue(scale() > 1.3f && scale() <= 2.01f)
        rule.onNodeWithTag("reader_pages").performTouchInput {
            // This spread goes from 40 to 400 px, ten times, which on top of the earlier zoom
            // would pass 4, so the scale is expected to stop at 4.
            pinch(center + Offset(-20f, 0f), center + Offset(-200f, 0f), center + Offset(20f, 0f), center + Offset(200f, 0f))
        }
        rule.waitForIdle()
        assertEquals(4f, scale(), 0.01f)
    }

    @Test
    fun aDamagedFileKeepsTheSpinnerWithoutCrashing() {
        // addPdf returns the file after its row is inserted, so the row now points at a file
        // holding plain text.
        addPdf("p6").writeText("not a pdf")
        open("p6", waitForPages = false)
        // Two seconds on the clock give the failed load time to settle, and no "de 3" counter may
        // appear.
        rule.mainClock.advanceTimeBy(2000)
        rule.waitForIdle()
        assertTrue(rule.onAllNodesWithText("de 3", substring = true).fetchSemanticsNodes().isEmpty())
        // Back still works and the library tile is still listed after the failed load.
        rule.onNodeWithContentDescription("Voltar").performClick()
        rule.waitForIdle()
        rule.onAllNodesWithText("Doc p6")[0].assertExists()
    }
}
