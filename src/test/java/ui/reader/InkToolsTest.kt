/*
 * Checks the reader's ink tools: choosing pen and eraser, custom colours and widths, per-page
 * storage, undo and redo, erasing and the draw-with-finger preference. open() writes that
 * preference, creates a three-page PDF if needed and opens the tool row. stroke() swipes across a
 * page once its bitmap is shown. stored() reads each page's saved strokes back through
 * AnnotationJsonParser, and waitStored() polls that read for up to 5 s.
 */
package ui.reader

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.test.core.app.ApplicationProvider
import br.com.briderio.BriderioApplication
import br.com.briderio.MainActivity
import br.com.briderio.data.entity.DocumentEntity
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The ink tools of the PDF reader and the strokes saved per page. */
@RunWith(RobolectricTestRunner::class)
class InkToolsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Read on every access, so it is always the current test's application.
     */
    private val app get() = ApplicationProvider.getApplicationContext<BriderioApplication>()

    /**
     * Sets up the test WorkManager from testsupport before each test body.
     */
    @Before
    fun workManager() {
        testsupport.initTestWorkManager()
    }

    private fun open(id: String, drawWithFinger: Boolean = true) {
        // commit() writes the "draw_with_finger" flag synchronously before the document is opened;
        // the withoutDrawWithFinger test depends on the false case.
        app.getSharedPreferences("pdf_prefs", Context.MODE_PRIVATE).edit().putBoolean("draw_with_finger", drawWithFinger).commit()
        PDFBoxResourceLoader.init(app)
        val file = File(app.filesDir, "pdfs/$id.pdf").apply { parentFile!!.mkdirs() }
        if (!file.exists()) {
            // Three blank 300 by 500 point pages, which gives the "1 de 3" counter waited for
            // below.
            PDDocument().use { doc -> repeat(3) { doc.addPage(PDPage(PDRectangle(300f, 500f))) }; doc.save(file) }
            runBlocking { app.repository.insert(DocumentEntity(id = id, fileName = "$id.pdf", title = "Doc $id", pdfFilePath = file.absolutePath)) }
        }
        rule.mainClock.advanceTimeBy(2500)
        // The library tile is found by the document's title, and the first match is tapped.
        rule.waitUntil(5000) { rule.onAllNodesWithText("Doc $id").fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithText("Doc $id")[0].performClick()
        rule.waitUntil(10000) { rule.onAllNodesWithText("1 de 3").fetchSemanticsNodes().isNotEmpty() }
        // Opens the tool row, so each test starts with no tool chosen and the tool buttons
        // visible.
        rule.onNodeWithContentDescription("Ferramentas").performClick()
        rule.waitForIdle()
    }

    private fun stroke(page: Int, y: Float) {
        // The ink layer exists once the page bitmap is shown (no page spinner left).
        val spinner = SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo) and
            SemanticsMatcher.keyNotDefined(SemanticsActions.SetProgress)
        rule.waitUntil(5000) { rule.onAllNodes(spinner).fetchSemanticsNodes().isEmpty() }
        // A near-horizontal line from 40 px inside the left edge to 40 px before the right,
        // dropping 20 px, over 300 ms.
        rule.onNodeWithTag("page:$page").performTouchInput { swipe(Offset(40f, y), Offset(width - 40f, y + 20f), 300) }
        rule.waitForIdle()
    }

    /** The strokes stored for each page: page to (tool, packed colour) pairs. */
    private fun stored(id: String): Map<Int, List<Pair<AnnotationTool, ULong>>> = runBlocking {
        // One map entry per drawing row, keyed by page; a later row for the same page would
        // overwrite an earlier one.
        app.repository.drawingDao.getDrawingsForDocument(id).first().associate { d ->
            val list = mutableStateListOf<DrawnPath>()
            AnnotationJsonParser(d.pathsJson, list).parse()
            // Colours compare as their packed ULong value, the same value the JSON stores.
            d.page to list.map { it.tool to it.color.value }
        }
    }

    /**
     * Re-reads the stored strokes until check passes, and fails after 5 s.
     */
    private fun waitStored(id: String, check: (Map<Int, List<Pair<AnnotationTool, ULong>>>) -> Boolean) =
        rule.waitUntil(5000) { check(stored(id)) }

    @Test
    fun choosingTheActiveToolAgainPutsItBackToNone() {
        open("i1")
        // No tool is active after open(), so there is no colour button yet.
        rule.onNodeWithContentDescription("Escolher cor").assertDoesNotExist()
        rule.onNodeWithContentDescription("Caneta").performClick()
        rule.waitForIdle()
        rule.onNodeWithContentDescription("Escolher cor").assertExists()
        rule.onNodeWithContentDescription("Borracha").performClick()
        rule.waitForIdle()
        // The eraser takes a width but no colour.
        rule.onNodeWithContentDescription("Escolher cor").assertDoesNotExist()
        rule.onNodeWithContentDescription("Espessura personalizada").assertExists()
        // Tapping the active eraser again clears the tool, so its width control goes away too.
        rule.onNodeWithContentDescription("Borracha").performClick()
        rule.waitForIdle()
        rule.onNodeWithContentDescription("Espessura personalizada").assertDoesNotExist()
    }

    @Test
    fun strokesAreSavedPerPageWithTheirColourUndoneRedoneAndReloaded() {
        open("i2")
        rule.onNodeWithContentDescription("Caneta").performClick()
        // The first stroke uses the pen's starting colour, which is compared below.
        stroke(1, 60f)
        // A custom colour from the dialog's sliders.
        rule.onNodeWithContentDescription("Escolher cor").performClick()
        // With the colour dialog open, four nodes accept SetProgress.
        val sliders = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
        // The page slider comes first, then red, green and blue.
        sliders[1].performSemanticsAction(SemanticsActions.SetProgress) { it(255f) }
        sliders[2].performSemanticsAction(SemanticsActions.SetProgress) { it(0f) }
        sliders[3].performSemanticsAction(SemanticsActions.SetProgress) { it(0f) }
        rule.onNodeWithText("Aplicar").performClick()
        stroke(1, 140f)
        // Color(255, 0, 0).value is the packed form that the stored red stroke must match.
        val red = Color(255, 0, 0).value
        waitStored("i2") { it[1]?.size == 2 }
        // Strokes on a page keep drawing order: the starting colour first, then the custom red.
        assertEquals(listOf(Color(0xFF3B82F6).value, red), stored("i2")[1]!!.map { it.second })

        // With the dialog closed only the page slider is left, and moving it to 2 shows page 2.
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(2f) }
        rule.waitForIdle()
        stroke(2, 60f)
        waitStored("i2") { it[2]?.size == 1 }

        // The undo and redo buttons may be off-screen in the tool row, so they are scrolled into
        // view first.
        rule.onNodeWithContentDescription("Desfazer").performScrollTo().performClick()
        // Undo removes the latest stroke, the one on page 2. That page's row stays but holds no
        // strokes, while page 1 keeps its two.
        waitStored("i2") { it[2]?.size == 0 }
        assertEquals(2, stored("i2")[1]!!.size)
        rule.onNodeWithContentDescription("Refazer").performScrollTo().performClick()
        waitStored("i2") { it[2]?.size == 1 }

        // Reopened, page 1 holds its two strokes again: undo there removes the red one.
        rule.onNodeWithContentDescription("Voltar").performClick()
        rule.waitForIdle()
        // open() taps "Ferramentas" again, so the undo button is back in view on the reopened
        // document.
        open("i2")
        rule.onNodeWithContentDescription("Desfazer").performScrollTo().performClick()
        waitStored("i2") { it[1]?.size == 1 }
        assertEquals(Color(0xFF3B82F6).value, stored("i2")[1]!![0].second)
    }

    @Test
    fun theEraserRemovesTheStrokesItTouches() {
        open("i3")
        rule.onNodeWithContentDescription("Caneta").performClick()
        stroke(1, 60f)
        stroke(1, 140f)
        waitStored("i3") { it[1]?.size == 2 }
        rule.onNodeWithContentDescription("Borracha").performClick()
        // A vertical swipe at mid-width from y 20 to 100 crosses the first stroke (y 60 to 80) but
        // not the second (y 140 to 160).
        rule.onNodeWithTag("page:1").performTouchInput { swipe(Offset(width / 2f, 20f), Offset(width / 2f, 100f), 300) }
        // Only PEN entries are counted, so anything the eraser stores of its own does not affect
        // the check.
        waitStored("i3") { m -> m[1]?.count { it.first == AnnotationTool.PEN } == 1 }
    }

    @Test
    fun theThickestPresetReachedOnAPhoneScreenWidensTheStroke() {
        open("i5")
        rule.onNodeWithContentDescription("Caneta").performClick()
        rule.waitForIdle()
        // The thickness pill: three preset dots, then the custom button.
        val dots = rule.onNodeWithContentDescription("Espessura personalizada").onParent().onChildren()
        // dots[2] is the third and thickest preset; it may need scrolling into view.
        dots[2].performScrollTo().performClick()
        stroke(1, 60f)
        waitStored("i5") { it[1]?.size == 1 }
        val list = mutableStateListOf<DrawnPath>()
        AnnotationJsonParser(runBlocking { app.repository.drawingDao.getDrawingsForDocument("i5").first() }[0].pathsJson, list).parse()
        // The thickest preset is stored as a width multiplier of 2.
        assertEquals(2f, list.single().widthMultiplier)
    }

    @Test
    fun withoutDrawWithFingerAFingerDoesNotDraw() {
        open("i4", drawWithFinger = false)
        rule.onNodeWithContentDescription("Caneta").performClick()
        stroke(1, 60f)
        // The clock moves a second forward so that any save the swipe had started would have run
        // before the check.
        rule.mainClock.advanceTimeBy(1000)
        rule.waitForIdle()
        // No drawing row is written at all, not even an empty one.
        assertEquals(emptyMap<Int, Any>(), stored("i4"))
    }

    @Test
    fun theStoredJsonIsReadBackToTheSameStrokes() {
        val strokes = listOf(
            DrawnPath(AnnotationTool.HIGHLIGHTER, Color(0x80F59E0B), 2f, listOf(StrokePoint(1.5f, 2f, 0.25f), StrokePoint(3f, 4f))),
            DrawnPath(AnnotationTool.ERASER, Color.Black, 0.5f, listOf(StrokePoint(0f, 0f))),
        )
        val back = mutableStateListOf<DrawnPath>()
        // serialize and AnnotationJsonParser together round-trip tool, colour, width and points,
        // including a point with an explicit pressure.
        AnnotationJsonParser(PdfDocumentRenderer.serialize(strokes), back).parse()
        assertEquals(strokes, back)
        // An entry without width or pressure reads them as 1.
        AnnotationJsonParser("""[{"tool":"PEN","color":"${Color.Red.value}","points":[{"x":1,"y":2}]}]""", back).parse()
        assertEquals(listOf(DrawnPath(AnnotationTool.PEN, Color.Red, 1f, listOf(StrokePoint(1f, 2f, 1f)))), back)
    }
}
