package ui.reader

import android.content.Context
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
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

    private fun addDocument(id: String, ext: String, text: String?) {
        val file = File(app.filesDir, "docs/$id.$ext")
        if (text != null) file.apply { parentFile!!.mkdirs() }.writeText(text)
        runBlocking { app.repository.insert(DocumentEntity(id = id, fileName = "$id.$ext", title = "Doc $id", pdfFilePath = file.absolutePath)) }
    }

    private fun open(id: String) {
        rule.mainClock.advanceTimeBy(2500)
        rule.waitUntil(5000) { rule.onAllNodesWithTag("document:$id").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("document:$id").performClick()
        rule.mainClock.advanceTimeBy(1000)
        rule.waitForIdle()
    }

    private fun scrollValue() =
        rule.onNode(hasScrollAction()).fetchSemanticsNode().config[SemanticsProperties.VerticalScrollAxisRange].value()

    @Test
    fun txtAndMdShowTheirTextAndBackReturnsToTheLibrary() {
        addDocument("t1", "txt", "Primeira linha do texto")
        addDocument("m1", "md", "# Título\n\nCorpo em markdown")
        open("t1")
        rule.onNodeWithText("Primeira linha do texto").assertExists()
        rule.onNodeWithContentDescription("Voltar").performClick()
        rule.waitForIdle()
        open("m1")
        rule.onNodeWithText("Corpo em markdown", substring = true).assertExists()
    }

    @Test
    fun fontSizeButtonsAndPinchStayWithin12And48() {
        addDocument("t2", "txt", "Texto")
        open("t2")
        rule.onNodeWithText("18").assertExists()
        rule.onNodeWithContentDescription("Aumentar fonte").performClick()
        rule.onNodeWithText("20").assertExists()
        repeat(20) { rule.onNodeWithContentDescription("Aumentar fonte").performClick() }
        rule.onNodeWithText("48").assertExists()
        repeat(30) { rule.onNodeWithContentDescription("Diminuir fonte").performClick() }
        rule.onNodeWithText("12").assertExists()
        // Pinching in from 12 would go below the floor: the size stays 12.
        rule.onNodeWithText("Texto").performTouchInput {
            pinch(center + Offset(-200f, 0f), center + Offset(-20f, 0f), center + Offset(200f, 0f), center + Offset(20f, 0f))
        }
        rule.onNodeWithText("12").assertExists()
        rule.onNodeWithText("Texto").performTouchInput {
            pinch(center + Offset(-20f, 0f), center + Offset(-60f, 0f), center + Offset(20f, 0f), center + Offset(60f, 0f))
        }
        rule.onNodeWithText("12").assertDoesNotExist()
    }

    @Test
    fun scrollPositionIsSavedAndRestored() {
        addDocument("t3", "txt", (1..400).joinToString("\n") { "Linha $it" })
        open("t3")
        rule.onNode(hasScrollAction()).performTouchInput { swipeUp() }
        rule.waitForIdle()
        val scrolled = scrollValue()
        assertTrue(scrolled > 0f)
        rule.onNodeWithContentDescription("Voltar").performClick()
        rule.waitForIdle()
        val prefs = app.getSharedPreferences("pdf_prefs", Context.MODE_PRIVATE)
        assertEquals(scrolled.toInt(), prefs.getInt("last_t3", -1))
        open("t3")
        assertEquals(scrolled, scrollValue())
    }

    @Test
    fun aRemovedFileShowsTheNotFoundMessage() {
        addDocument("t4", "txt", null)
        open("t4")
        rule.onNodeWithText("Arquivo não encontrado").assertExists()
    }
}
