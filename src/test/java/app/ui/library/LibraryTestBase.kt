/*
 * Shared setup and helpers for the library UI tests: every test gets its own MainActivity rule,
 * three seeded documents and helpers that click by string resource or content description and then
 * wait for idle. Cards are identified by test tags of the form document:<id>. shownIds strips that
 * prefix to give ids in grid order. assertShown polls that list for up to five seconds before a
 * strict final comparison.
 */
package app.ui.library

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import br.com.briderio.BriderioApplication
import br.com.briderio.MainActivity
import br.com.briderio.data.entity.DocumentEntity
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Rule
import org.robolectric.annotation.Config

/** Starts the app (on a tablet-sized screen, so every card is composed) with three documents in its database and lets the splash pass. */
@Config(qualifiers = "w700dp-h1200dp")
abstract class LibraryTestBase {
    /**
     * app, repo and text are getters, so they read the activity only when called, after the rule
     * has launched it.
     */
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    val app get() = rule.activity.application as BriderioApplication
    val repo get() = app.repository
    /**
     * Resolves strings through the activity, so formatted arguments are filled in the same way the
     * screen fills them.
     */
    fun text(id: Int, vararg args: Any) = rule.activity.getString(id, *args)

    @Before
    fun startWithDocuments() {
        // Empties FileProvider's static root cache and installs the test WorkManager, so this test
        // does not see state left by an earlier test.
        testsupport.clearFileProviderRoots()
        testsupport.initTestWorkManager()
        runBlocking {
            // The grid tests depend on these exact values: a (3000, favorite, labels física and
            // aula), b (2000, READING, label aula) and d (1000, trashed, empty title). The default
            // grid shows a, b; favorites shows a; trash shows d.
            repo.insert(DocumentEntity("a", "alpha.pdf", "Alpha", dateAdded = 3000, labels = "física, aula", isFavorite = true))
            repo.insert(DocumentEntity("b", "beta.md", "Beta", dateAdded = 2000, readingStatus = "READING", labels = "aula"))
            repo.insert(DocumentEntity("d", "delta.txt", "", dateAdded = 1000, isTrashed = true))
        }
        // 2500 ms of main clock takes the app past the splash, the same delay the other tests use.
        rule.mainClock.advanceTimeBy(2500)
        rule.waitForIdle()
    }

    /** The ids of the document cards shown, in grid order. */
    fun shownIds(): List<String> {
        rule.waitForIdle()
        // Searches the unmerged tree so that tags inside merged card semantics are still found.
        return rule.onAllNodes(SemanticsMatcher("document card") {
            it.config.getOrNull(SemanticsProperties.TestTag)?.startsWith("document:") == true
        }, useUnmergedTree = true).fetchSemanticsNodes().map { it.config[SemanticsProperties.TestTag].removePrefix("document:") }
    }

    /** Waits until the grid shows exactly these documents, in this order. */
    fun assertShown(vararg ids: String) {
        // runCatching swallows the 5000 ms timeout, so a mismatch is reported by assertEquals with
        // both lists. With no ids, it waits for an empty grid.
        runCatching { rule.waitUntil(5_000) { shownIds() == ids.toList() } }
        org.junit.Assert.assertEquals(ids.toList(), shownIds())
    }

    fun tap(id: Int) = clickText(text(id))
    fun clickText(value: String) {
        // Takes the first match, because the same text can appear in more than one node.
        rule.onAllNodesWithText(value, useUnmergedTree = true).onFirst().performClick()
        rule.waitForIdle()
    }
    fun clickDescription(id: Int) {
        rule.onNodeWithContentDescription(text(id)).performClick()
        rule.waitForIdle()
    }
    fun openDrawerItem(id: Int) {
        // Opens the drawer through its menu button, then taps the item by its string.
        clickDescription(br.com.briderio.R.string.cd_menu)
        tap(id)
    }

    /** Opens the ⋮ menu of a document card. */
    fun openMenu(docId: String) {
        // Waits up to 5000 ms for the card to be composed before touching it.
        rule.waitUntil(5_000) { rule.onAllNodesWithTag("document:$docId", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        // Clicks 30 px in from the card's right edge and 30 px down from its top, where the ⋮ menu
        // sits.
        rule.onNodeWithTag("document:$docId", useUnmergedTree = true).performTouchInput { click(Offset(right - 30f, top + 30f)) }
        rule.waitForIdle()
    }

    fun waitFor(condition: () -> Boolean) {
        // Calls waitForIdle inside the poll so that each check sees a settled composition; times
        // out after 5000 ms.
        rule.waitUntil(5_000) { rule.waitForIdle(); condition() }
    }
}
