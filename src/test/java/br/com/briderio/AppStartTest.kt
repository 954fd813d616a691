/*
 * Checks the cold start: with an empty database, the splash text shows first. After 2500 ms on the
 * main clock, the library title and its empty state replace it.
 */
package br.com.briderio

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class AppStartTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun initWorkManager() {
        // Installs the test WorkManager so work the app enqueues runs on a synchronous executor.
        testsupport.initTestWorkManager()
    }

    @Test
    fun splashGivesWayToTheLibrary() {
        rule.onNodeWithText("Briderio").assertIsDisplayed()
        rule.mainClock.advanceTimeBy(2500)
        rule.waitForIdle()
        // The library's title and empty state; the splash is gone from the back stack.
        rule.onNodeWithText(rule.activity.getString(R.string.library_title)).assertIsDisplayed()
        rule.onNodeWithText(rule.activity.getString(R.string.library_empty)).assertIsDisplayed()
        // The byline text is no longer composed once the splash has been left.
        assertTrue(rule.onAllNodesWithText("by @sample.author").fetchSemanticsNodes().isEmpty())
    }
}
