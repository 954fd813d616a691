/*
 * Runs the dictionary features through MainActivity's Compose UI under Robolectric on a tall 400
 * by 1400 dp screen. The tests cover downloads and deletion from the settings, the reader's
 * dictionary tool over a generated PDF, and DictionaryDialog shown on its own. setUp prepares the
 * test WorkManager, starts a DictionaryServer and points the app at it, and tearDown closes the
 * server. Texts are looked up from string resources, so the checks follow the app's own strings,
 * and the reader test drives the Compose clock by hand in 500 ms steps through step and stepUntil.
 */
package app.dictionary

import androidx.activity.compose.setContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.download.downloadDictionary
import br.com.briderio.BriderioApplication
import br.com.briderio.MainActivity
import br.com.briderio.data.entity.DocumentEntity
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import java.io.File
import kotlinx.coroutines.runBlocking
import offline.OfflineDictionaries
import ui.reader.DictionaryDialog
import br.com.briderio.R
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.dictionary.DictionaryServer

/** The dictionary jobs as a user drives them from the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class DictionaryUiTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private lateinit var server: DictionaryServer

    /**
     * Formats a string resource with the activity's resources, so the format arguments fill the
     * placeholders.
     */
    private fun text(id: Int, vararg args: Any) = rule.activity.getString(id, *args)

    @Before
    fun setUp() {
        testsupport.initTestWorkManager()
        server = DictionaryServer.start()
        DictionaryServer.pointAppAt(rule.activity, server.url())
    }

    @After
    fun tearDown() = server.close()

    /**
     * Waits up to 10 seconds for exactly count nodes with the text, not at least count, so a state
     * that shows extra copies keeps waiting.
     */
    private fun waitForText(value: String, count: Int = 1) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(value).fetchSemanticsNodes().size == count }

    /** The download or delete button at the end of a dictionary row of the settings. */
    private fun rowButton(name: String): SemanticsNodeInteraction {
        // The row is scrolled into view first so that its bounds and its button's bounds are
        // measured on screen.
        rule.onNodeWithText(name).performScrollTo()
        val label = rule.onNodeWithText(name).fetchSemanticsNode().boundsInRoot
        val buttons = rule.onAllNodes(hasClickAction())
        // The button is the first clickable node lying wholly to the right of the label whose
        // vertical span overlaps the label's, that is, the control at the end of the same row.
        val index = buttons.fetchSemanticsNodes().indexOfFirst {
            it.boundsInRoot.left > label.right && it.boundsInRoot.top < label.bottom && it.boundsInRoot.bottom > label.top
        }
        return buttons[index]
    }

    @Test
    fun settingsDownloadsAndDeletesDictionaries() {
        rule.mainClock.advanceTimeBy(2500)
        rule.waitForIdle()
        rule.onNodeWithContentDescription(text(R.string.cd_menu)).performClick()
        rule.onNodeWithText(text(R.string.drawer_settings)).performClick()
        rule.waitForIdle()
        val installed = text(R.string.download_quality_summary_downloaded)
        val notInstalled = text(R.string.download_quality_summary_not_downloaded)
        // Both dictionaries start out not installed, so two rows show the not-downloaded summary.
        waitForText(notInstalled, 2)

        // Downloading pt gives one installed row, then downloading en gives two.
        rowButton(text(R.string.standard_dictionary_pt_name)).performClick()
        waitForText(installed)
        rowButton(text(R.string.standard_dictionary_en_name)).performClick()
        waitForText(installed, 2)

        // Pressing pt's button again, now a delete button, removes it, leaving one not-installed
        // row.
        rowButton(text(R.string.standard_dictionary_pt_name)).performClick()
        waitForText(notInstalled)
    }

    @Test
    fun readerDictionaryToolOffersDownloadThenShowsTheLookup() {
        val app = rule.activity.application as BriderioApplication
        // PDFBox on Android needs its resources loaded before a document is created.
        PDFBoxResourceLoader.init(app)
        val file = File(app.filesDir, "pdfs/dict.pdf").apply { parentFile!!.mkdirs() }
        // Builds a three-page PDF of 300 by 500 points where the reader will open it, which is why
        // the page counter below reads 1 de 3.
        PDDocument().use { doc -> repeat(3) { doc.addPage(PDPage(PDRectangle(300f, 500f))) }; doc.save(file) }
        // The inserted document points at that file, so the library shows a card tagged
        // document:dict.
        runBlocking { app.repository.insert(DocumentEntity(id = "dict", fileName = "dict.pdf", title = "dict", pdfFilePath = file.absolutePath)) }
        rule.mainClock.advanceTimeBy(2500)
        rule.waitUntil(5000) { rule.onAllNodesWithTag("document:dict", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("document:dict", useUnmergedTree = true).performClick()
        // The clock runs by hand from here, as in the reader's own tests.
        rule.mainClock.autoAdvance = false
        // Waiting for the page counter confirms the reader has opened the document.
        stepUntil("1 de 3")
        // The dictionary tool may sit behind the Ferramentas menu; that menu is opened only when
        // the tool button is not already on screen.
        if (rule.onAllNodesWithContentDescription(text(R.string.tool_dictionary)).fetchSemanticsNodes().isEmpty()) {
            rule.onNodeWithContentDescription("Ferramentas").performClick()
            stepUntil(hasContentDescription(text(R.string.tool_dictionary)))
        }
        rule.onNodeWithContentDescription(text(R.string.tool_dictionary)).performClick()
        step()
        // The clock runs on its own again for the swipe, whose 400 ms drag from (20, 20) to (220,
        // 220) on the first page makes the selection that offers the dictionary button.
        rule.mainClock.autoAdvance = true
        rule.onNodeWithTag("page:1").performTouchInput { swipe(Offset(20f, 20f), Offset(220f, 220f), 400) }
        stepUntil(text(R.string.reader_dictionary_button))
        rule.onNodeWithText(text(R.string.reader_dictionary_button)).performClick()

        // English is chosen and not installed: the panel offers its download, then shows the lookup.
        stepUntil(text(R.string.dict_not_installed, "en"))
        rule.onNodeWithText(text(R.string.dict_download_button)).performClick()
        // Formatting dict_no_entry with an empty word and cutting at the first quote leaves the
        // fixed text before the quoted word, so any word's no-entry message matches.
        stepUntil(text(R.string.dict_no_entry, "").substringBefore("\""))
        // Switching to Portuguese, which is not installed either, brings the download offer back,
        // and cancelling must dismiss it.
        rule.onNodeWithText(text(R.string.dict_portuguese)).performClick()
        stepUntil(text(R.string.dict_not_installed, "pt"))
        rule.onNodeWithText(text(R.string.dict_cancel)).performClick()
        step()
        rule.onNodeWithText(text(R.string.dict_not_installed, "pt")).assertDoesNotExist()
    }

    /**
     * One step moves the hand-driven clock 500 ms and then lets Compose settle.
     */
    private fun step() {
        rule.mainClock.advanceTimeBy(500)
        rule.waitForIdle()
    }

    private fun stepUntil(value: String) = stepUntil(hasText(value, substring = true))

    /** Steps the hand-driven clock until a node that [matcher] takes is on the screen. */
    private fun stepUntil(matcher: SemanticsMatcher) {
        // The deadline is measured in real time, 10 seconds; each round sleeps 50 ms so background
        // work can move on, then advances the clock one step.
        val end = System.currentTimeMillis() + 10_000
        while (rule.onAllNodes(matcher).fetchSemanticsNodes().isEmpty()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for ${matcher.description}" }
            Thread.sleep(50)
            step()
        }
    }

    @Test
    fun anEntryShowsItsWordTranslationAndDefinition() {
        val app = rule.activity.application as BriderioApplication
        val dictionaries = OfflineDictionaries(app)
        // English is installed directly through downloadDictionary, without the UI, before the
        // view model is built.
        downloadDictionary("en", dictionaries.storage) { }
        val vm = ReaderViewModel(app.repository, "doc", dictionaries)
        // The activity's content is replaced by the dialog alone, so only its nodes are on screen.
        rule.runOnUiThread { rule.activity.setContent { DictionaryDialog(vm) } }
        // The word has a capital and a trailing period; the count line uses the plural resource
        // for one entry, then the word, translation and definition must each appear once.
        vm.lookupWord("Book.")
        waitForText(rule.activity.resources.getQuantityString(R.plurals.dict_entries_found, 1, 1))
        for (value in listOf("book", "livro", "A set of written or printed pages bound together.")) waitForText(value)
    }
}
