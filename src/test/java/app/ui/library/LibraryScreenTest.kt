/*
 * Drives the library screen from start to end on the documents seeded by LibraryTestBase: the
 * grid, the type chips, the drawer filters, sorting, search, opening a document and the drawer
 * footer. Each test acts through the base helpers, which click and then wait for idle. It then
 * checks the grid with assertShown, which compares card ids in order. Any change to the seeded
 * titles, dates, labels or flags therefore changes the expected lists here.
 */
package app.ui.library

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import kotlinx.coroutines.flow.first
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import br.com.briderio.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import viewmodel.TabsViewModel

@RunWith(AndroidJUnit4::class)
class LibraryScreenTest : LibraryTestBase() {

    @Test
    fun gridListsDocumentsWithTitleStatusAndFallback() {
        // Advances the main clock another 3000 ms past the 2500 ms from setup before reading the
        // grid.
        rule.mainClock.advanceTimeBy(3000); rule.waitForIdle()
        assertShown("a", "b")
        rule.onAllNodesWithText("Alpha").onFirst().assertIsDisplayed()
        // The status label is matched only inside the node tagged document:b, so this checks b's
        // own reading status and not the same text shown elsewhere.
        rule.onNode(hasText(text(R.string.reading_status_reading)) and hasAnyAncestor(hasTestTag("document:b")), useUnmergedTree = true)
            .assertIsDisplayed()
    }

    @Test
    fun typeChipsNarrowTheGrid() {
        // The expected results follow the seed: only a is alpha.pdf, and only b is beta.md.
        tap(R.string.filter_pdf)
        assertShown("a")
        tap(R.string.filter_note)
        assertShown("b")
    }

    @Test
    fun drawerFiltersNarrowTheGrid() {
        openDrawerItem(R.string.filter_title_favorites)
        assertShown("a")
        openDrawerItem(R.string.filter_title_trash)
        assertShown("d")
        // The title falls back to the file name when a document has none.
        rule.onAllNodesWithText("delta.txt").onFirst().assertIsDisplayed()
        // b is the only seeded document with readingStatus READING.
        openDrawerItem(R.string.reading_text)
        assertShown("b")
        // Tags come from the labels; a tag filters by it.
        clickDescription(R.string.cd_menu)
        // física appears only in a's labels ("física, aula"); b has just "aula", so only a
        // remains.
        clickText("física")
        assertShown("a")
    }

    @Test
    fun sortMenuReorders() {
        clickDescription(R.string.cd_sort)
        // Z-A puts Beta before Alpha; A-Z then restores a, b.
        tap(R.string.library_filter_z_a)
        assertShown("b", "a")
        clickDescription(R.string.cd_sort)
        tap(R.string.library_filter_a_z)
        assertShown("a", "b")
    }

    @Test
    fun searchNarrowsAndShowsTheEmptyState() {
        clickDescription(R.string.cd_search)
        assertShown("a", "b")
        // "bet" matches only Beta's title.
        rule.onNodeWithText(text(R.string.library_search_hint)).performTextInput("bet")
        assertShown("b")
        // Replaces the query with text that no document matches, so the grid empties and the
        // empty-state text appears.
        rule.onNodeWithText("bet").performTextReplacement("nada")
        assertShown()
        rule.onNodeWithText(text(R.string.library_empty)).assertIsDisplayed()
    }

    @Test
    fun tappingADocumentOpensItInTheReader() {
        assertShown("a", "b")
        clickText("Beta")
        // Asking the activity's ViewModelProvider returns the same activity-scoped TabsViewModel
        // instance the screen uses, so its state reflects the tap.
        val tabs = ViewModelProvider(rule.activity)[TabsViewModel::class.java]
        assertEquals("b", tabs.activeDocumentId.value)
        assertEquals(listOf("b"), tabs.tabs.value.map { it.documentId })
        // The library title is absent once the reader has taken the screen.
        assertTrue(rule.onAllNodesWithText(text(R.string.library_title)).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun drawerFooterOpensSettingsAndAbout() {
        openDrawerItem(R.string.drawer_about)
        rule.onNodeWithText(text(R.string.about_intro)).assertIsDisplayed()
        // Closes the About view so the drawer can be opened again.
        tap(R.string.library_close)
        openDrawerItem(R.string.drawer_settings)
        assertTrue(rule.onAllNodesWithText(text(R.string.library_title)).fetchSemanticsNodes().isEmpty())
        rule.onAllNodesWithText(text(R.string.settings)).onFirst().assertIsDisplayed()
    }
}
