/*
 * Robolectric UI tests of the text reader, driven through MainActivity's compose tree. Each test
 * writes a file under filesDir/docs, inserts its DocumentEntity through the app's repository,
 * opens it by clicking the library tile tagged document:<id>, and checks what the reader shows.
 * Every wait goes through waitFor, which polls a semantics query and lets the main looper run
 * between tries, because the tile and the text arrive asynchronously.
 */
package ui.reader

import android.content.Context
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.pinch
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.geometry.Offset
import androidx.test.core.app.ApplicationProvider
import br.com.briderio.BriderioApplication
import br.com.briderio.MainActivity
import br.com.briderio.data.entity.DocumentEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The text reader, opened from the library grid. */
@RunWith(RobolectricTestRunner::class)
class TextReaderTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val app get() = ApplicationProvider.getApplicationContext<BriderioApplication>()

    @Before
    fun workManager() {
        testsupport.initTestWorkManager()
    }

    private fun addDocument(id: String, ext: String, text: String?) {
        val file = File(app.filesDir, "docs/$id.$ext")
        // When text is null the file is never written, but the entity still points at its path;
        // this is how the missing-file case is built. The mkdirs() call is needed because docs/
        // may not exist yet.
        if (text != null) file.apply { parentFile!!.mkdirs() }.writeText(text)
        runBlocking { app.repository.insert(DocumentEntity(id = id, fileName = "$id.$ext", title = "Doc $id", pdfFilePath = file.absolutePath)) }
    }

    private fun open(id: String) {
        // The compose clock is advanced 2500 ms, then the test polls for the tile, because the
        // inserted row reaches the grid asynchronously. The unmerged tree is searched so that a
        // tag on a node inside a merged node still matches.
        rule.mainClock.advanceTimeBy(2500)
        waitFor { rule.onAllNodesWithTag("document:$id", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("document:$id", useUnmergedTree = true).performClick()
        rule.mainClock.advanceTimeBy(1000)
        rule.waitForIdle()
    }

    /** Waits for [check], letting the main looper run the database's emissions meanwhile. */
    private fun waitFor(check: () -> Boolean) {
        // Gives up after 30 s of wall time. Each turn sleeps 50 ms and then idles the rule, so
        // that pending main-looper work, such as database emissions, runs before check is tried
        // again.
        val end = System.currentTimeMillis() + 30000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(50)
            rule.waitForIdle()
        }
    }

    /**
     * Requires exactly one scrollable node and returns its current vertical scroll value.
     */
    private fun scrollValue() =
        rule.onNode(hasScrollAction()).fetchSemanticsNode().config[SemanticsProperties.VerticalScrollAxisRange].value()

    @Test
    fun aTxtShowsItsTextAndBackReturnsToTheLibrary() {
        addDocument("t1", "txt", "Primeira linha do texto")
        open("t1")
        waitFor { rule.onAllNodesWithText("Primeira linha do texto").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("Voltar").performClick()
        // Waiting for the text to disappear, instead of asserting at once, gives the back
        // navigation time to settle.
        waitFor { rule.onAllNodesWithText("Primeira linha do texto").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithTag("document:t1", useUnmergedTree = true).assertExists()
    }

    @Test
    fun anMdShowsItsTextAndTheSizeStaysWithin12And48() {
        addDocument("m2", "md", "# Título\n\nTexto")
        open("m2")
        waitFor { rule.onAllNodesWithText("Texto", substring = true).fetchSemanticsNodes().isNotEmpty() }
        // Worked numbers: the size starts at 18 and one click makes it 20. At that step, 20 more
        // clicks would pass 48 and 30 decreases would pass 12, so seeing the labels 48 and 12
        // proves both clamps.
        rule.onNodeWithText("18").assertExists()
        rule.onNodeWithContentDescription("Aumentar fonte").performClick()
        rule.onNodeWithText("20").assertExists()
        repeat(20) { rule.onNodeWithContentDescription("Aumentar fonte").performClick() }
        rule.onNodeWithText("48").assertExists()
        repeat(30) { rule.onNodeWithContentDescription("Diminuir fonte").performClick() }
        rule.onNodeWithText("12").assertExists()
        // Pinching in from 12 would go below the floor: the size stays 12.
        rule.onNodeWithText("Texto", substring = true).performTouchInput {
            pinch(center + Offset(-200f, 0f), center + Offset(-20f, 0f), center + Offset(200f, 0f), center + Offset(20f, 0f))
        }
        rule.onNodeWithText("12").assertExists()
        rule.onNodeWithText("Texto", substring = true).performTouchInput {
            // The fingers go from 40 px apart to 120 px apart, a threefold spread. The test
            // asserts only that the size leaves 12, not what the new value is.
            pinch(center + Offset(-20f, 0f), center + Offset(-60f, 0f), center + Offset(20f, 0f), center + Offset(60f, 0f))
        }
        rule.onNodeWithText("12").assertDoesNotExist()
    }

    @Test
    fun scrollPositionIsSavedAndRestored() {
        addDocument("t3", "txt", (1..400).joinToString("\n") { "Linha $it" })
        open("t3")
        waitFor { rule.onAllNodesWithText("Linha 1", substring = true).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasScrollAction()).performTouchInput { swipeUp() }
        rule.waitForIdle()
        val scrolled = scrollValue()
        assertTrue(scrolled > 0f)
        rule.onNodeWithContentDescription("Voltar").performClick()
        rule.waitForIdle()
        // The offset is read back as an int under last_<id> in pdf_prefs; the default of -1 makes
        // a missing key fail the comparison.
        val prefs = app.getSharedPreferences("pdf_prefs", Context.MODE_PRIVATE)
        assertEquals(scrolled.toInt(), prefs.getInt("last_t3", -1))
        open("t3")
        waitFor { rule.onAllNodesWithText("Linha 1", substring = true).fetchSemanticsNodes().isNotEmpty() }
        // The restored offset must equal the one measured before leaving the reader.
        assertEquals(scrolled, scrollValue())
    }

    @Test
    fun aRemovedFileShowsTheNotFoundMessage() {
        addDocument("t4", "txt", null)
        open("t4")
        waitFor { rule.onAllNodesWithText("Arquivo não encontrado").fetchSemanticsNodes().isNotEmpty() }
    }
}
