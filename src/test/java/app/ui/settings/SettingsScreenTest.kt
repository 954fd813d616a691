/*
 * Tests the settings screen and the Drive features against a local DriveStubServer whose files
 * live in a temporary folder, with paid state controlled through PlanBillingStandIn. setUp points
 * the drive prefs at the server's URL and creates Livros/Artigos, so every test sees that tree.
 * tearDown stops the server and resets the global billing value. Tests usually write prefs or paid
 * state first, then open settings through the drawer and act by string resources. They then check
 * prefs, the server's files, the Room database or WorkManager. Account choice is simulated by
 * answering the started activity-for-result through Robolectric's shadow.
 */
package app.ui.settings

import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.room.RoomDatabase
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.billing.PlanBilling
import androidx.work.testing.WorkManagerTestInitHelper
import br.com.briderio.BriderioApplication
import br.com.briderio.MainActivity
import br.com.briderio.R
import drive.DriveSession
import br.com.briderio.data.entity.DocumentEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import repository.DriveRepository
import stubs.drive.DriveStubServer
import stubs.settings.PlanBillingStandIn
import java.io.File

@RunWith(AndroidJUnit4::class)
class SettingsScreenTest {
    @get:Rule val tmp = TemporaryFolder()
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private lateinit var server: DriveStubServer
    private lateinit var billing: PlanBillingStandIn
    private val app get() = rule.activity.application as BriderioApplication
    /**
     * A getter that reopens the briderio_drive prefs file on each call; the DriveRepository and
     * DriveSession keys used below live in it.
     */
    private val drivePrefs get() = app.getSharedPreferences("briderio_drive", Context.MODE_PRIVATE)
    private fun text(id: Int, vararg args: Any) = rule.activity.getString(id, *args)

    @Before
    fun setUp() {
        testsupport.initTestWorkManager()
        server = DriveStubServer(tmp.newFolder("drive")).start()
        File(server.root, "Livros/Artigos").mkdirs()
        // commit writes synchronously, so the URL is stored before any screen code reads it.
        drivePrefs.edit().putString(DriveRepository.KEY_ROOT_URL, server.url).commit()
        billing = PlanBillingStandIn.install()
    }

    @After
    fun tearDown() {
        server.stop()
        // PlanBilling.current outlives a single test, so it is reset here to keep one test's
        // billing state out of the next.
        PlanBilling.current = PlanBilling.Unavailable
    }

    private fun openSettings() {
        // Waits out the 2500 ms splash, then reaches settings through the drawer.
        rule.mainClock.advanceTimeBy(2500)
        rule.waitForIdle()
        rule.onNodeWithContentDescription(text(R.string.cd_menu)).performClick()
        rule.onNodeWithText(text(R.string.drawer_settings)).performClick()
        rule.waitForIdle()
    }

    /** Plays the account chooser: answers the last intent the screen started. */
    private fun answerAccountChooser(name: String?) {
        rule.waitForIdle()
        val shadow = shadowOf(rule.activity)
        // Takes the pending activity-for-result intent; receiveResult delivers the answer to that
        // same request.
        val started = shadow.nextStartedActivityForResult
        val data = name?.let { Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, it) }
        // A null name answers RESULT_CANCELED with no data; a name answers RESULT_OK with
        // KEY_ACCOUNT_NAME set.
        shadow.receiveResult(started.intent, if (name != null) Activity.RESULT_OK else Activity.RESULT_CANCELED, data)
        rule.waitForIdle()
    }

    private fun waitForText(value: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(value).fetchSemanticsNodes().isNotEmpty() }

    private fun linkedWithFolder() {
        // Writes paid state, a saved account, and folder_id and folder_name pointing at the
        // server's Livros folder, before settings is opened.
        billing.setPaid(true)
        drivePrefs.edit().putString(DriveSession.KEY_ACCOUNT, "ana@example.com")
            .putString("folder_id", server.idOf(File(server.root, "Livros"))).putString("folder_name", "Livros").commit()
    }

    /**
     * Scrolls first so that items below the fold can be clicked.
     */
    private fun click(id: Int) = rule.onNodeWithText(text(id)).performScrollTo().performClick()

    @Test
    fun gestureAndSyncTogglesWriteTheirPrefs() {
        openSettings()
        // Switches are addressed by composition order: index 4 starts disabled and becomes enabled
        // once index 3 is turned on. Reordering the settings switches breaks these indices.
        val switches = rule.onAllNodes(isToggleable())
        switches[0].performScrollTo().performClick()
        switches[2].performScrollTo().performClick()
        switches[4].performScrollTo().assertIsNotEnabled()
        switches[3].performScrollTo().performClick()
        switches[4].assertIsEnabled()
        assertTrue(drivePrefs.getBoolean("auto_sync_drive_backup", false))
        val prefs = app.getSharedPreferences("pdf_prefs", Context.MODE_PRIVATE)
        assertTrue(prefs.getBoolean("draw_with_finger", false))
        // getBoolean defaults to false, so this passes whether the key is false or missing.
        assertFalse(prefs.getBoolean("double_tap_to_deselect", false))
        assertTrue(prefs.getBoolean("two_finger_scroll", false))
    }

    @Test
    fun purchaseAnswersUnpaidAndKeepsTheGate() {
        openSettings()
        // With the unpaid state the purchase shows the unpaid message, the plan title stays, and
        // the sign-in button never appears.
        click(R.string.ai_activate_plan_button)
        rule.onNodeWithText(text(R.string.ai_purchase_unpaid)).assertIsDisplayed()
        rule.onNodeWithText(text(R.string.ai_activate_plan_title)).assertIsDisplayed()
        assertTrue(rule.onAllNodesWithText(text(R.string.settings_drive_sign_in)).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun signInShowsAccountAndUnlinkClearsIt() {
        billing.setPaid(true)
        openSettings()
        click(R.string.settings_drive_sign_in)
        // A cancelled chooser shows the error formatted with "no account chosen"; the second
        // attempt answers with an account, which is shown and then cleared by unlinking.
        answerAccountChooser(null)
        waitForText(text(R.string.dict_msg_backup_share_error, "no account chosen"))
        click(R.string.settings_drive_sign_in)
        answerAccountChooser("ana@example.com")
        rule.onNodeWithText(text(R.string.settings_drive_account, "ana@example.com")).assertIsDisplayed()
        click(R.string.settings_drive_unlink)
        rule.onNodeWithText(text(R.string.settings_drive_sign_in)).assertIsDisplayed()
        assertNull(drivePrefs.getString(DriveSession.KEY_ACCOUNT, null))
    }

    @Test
    fun choosesExportFolderThroughThePicker() {
        billing.setPaid(true)
        // Even with an account saved, choosing a folder starts the chooser, which is answered with
        // the same account.
        drivePrefs.edit().putString(DriveSession.KEY_ACCOUNT, "ana@example.com").commit()
        openSettings()
        click(R.string.settings_choose_folder)
        answerAccountChooser("ana@example.com")
        waitForText("Livros")
        rule.onNodeWithText("Livros").performClick()
        waitForText("Artigos")
        // Back up to the root through its breadcrumb, then down again and pick "Livros".
        rule.onNodeWithText(text(R.string.drive_root_folder_name)).performClick()
        waitForText("Livros")
        rule.onNodeWithText("Livros").performClick()
        waitForText("Artigos")
        rule.onNodeWithText(text(R.string.pref_archive_selected_files, "Livros")).performClick()
        rule.waitForIdle()
        assertEquals("Livros", drivePrefs.getString("folder_name", null))
        assertEquals(server.idOf(File(server.root, "Livros")), drivePrefs.getString("folder_id", null))
        rule.onNodeWithText(text(R.string.drive_folder_saved_format, "Livros")).assertIsDisplayed()
    }

    @Test
    fun backsUpToDriveAndDeletesTheBackup() {
        linkedWithFolder()
        openSettings()
        // The backup lands in the linked folder, Livros, under BACKUP_NAME.
        val backup = File(server.root, "Livros/" + DriveRepository.BACKUP_NAME)
        click(R.string.settings_drive_backup)
        waitForText(text(R.string.drive_backup_done))
        assertTrue(backup.length() > 0)
        // The delete control is found by its content description; afterwards the server's file is
        // gone.
        rule.onNodeWithContentDescription(text(R.string.desc_delete)).performScrollTo().performClick()
        waitForText(text(R.string.dict_msg_backup_removed))
        assertFalse(backup.exists())
    }

    @Test
    fun restoreBringsTheMetadataBack() {
        linkedWithFolder()
        openSettings()
        val db = app.getDatabase() as RoomDatabase
        // The row is stored before the backup. Waiting for the done message before the raw DELETE
        // ensures the upload already holds it.
        runBlocking { app.getDatabase().documentDao().upsertDocument(DocumentEntity(id = "d1", fileName = "a.pdf", title = "Dom Casmurro")) }
        click(R.string.settings_drive_backup)
        waitForText(text(R.string.drive_backup_done))
        // Empties the table directly through the open helper, so only the restore can bring the
        // title back.
        db.openHelper.writableDatabase.execSQL("DELETE FROM documents")
        click(R.string.settings_drive_restore)
        waitForText(text(R.string.dict_msg_backup_restart_success))
        db.openHelper.writableDatabase.query("SELECT title FROM documents").use {
            assertTrue(it.moveToFirst())
            assertEquals("Dom Casmurro", it.getString(0))
        }
    }

    @Test
    fun restoreWithoutABackupReportsTheError() {
        linkedWithFolder()
        openSettings()
        click(R.string.settings_drive_restore)
        // Livros holds no backup file, so the restore reports the error formatted with "no
        // backup".
        waitForText(text(R.string.dict_msg_backup_restart_error, "no backup"))
    }

    @Test
    fun driveTabListsTheLastOpenedFolder() {
        linkedWithFolder()
        // The Drive tab opens at the linked folder Livros, listing Artigos. Each tap goes one
        // level down, to 2024 and then resumo.txt.
        File(server.root, "Livros/Artigos/2024").mkdirs()
        File(server.root, "Livros/Artigos/2024/resumo.txt").writeText("r")
        rule.mainClock.advanceTimeBy(2500)
        rule.waitForIdle()
        rule.onNodeWithText("Drive").performClick()
        waitForText("Artigos")
        rule.onNodeWithText("Artigos").performClick()
        waitForText("2024")
        rule.onNodeWithText("2024").performClick()
        waitForText("resumo.txt")
    }

    @Test
    fun periodicBackupIsScheduledAndItsWorkerUploads() {
        linkedWithFolder()
        openSettings()
        click(R.string.menu_import_local)
        rule.onNodeWithText(text(R.string.backup_schedule_every_6h_label)).performClick()
        rule.waitForIdle()
        // The unique work is named PeriodicBackup; single() fails if zero or several entries
        // exist.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("PeriodicBackup").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        // The test driver exists only because setUp installed the test WorkManager. Marking the
        // constraints and period delay as met runs the worker on the synchronous executor, and the
        // wait passes once the upload file appears.
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        driver.setAllConstraintsMet(work.id)
        driver.setPeriodDelayMet(work.id)
        val backup = File(server.root, "Livros/" + DriveRepository.BACKUP_NAME)
        rule.waitUntil(10_000) { backup.exists() }
    }

    @Test
    fun libraryDriveTabListsTheFolderAndImportsAFile() {
        linkedWithFolder()
        // Two files in the linked folder next to the Artigos folder made in setUp.
        File(server.root, "Livros/notas.txt").writeText("capítulo um")
        File(server.root, "Livros/leitura.txt").writeText("dois")
        rule.mainClock.advanceTimeBy(2500)
        rule.waitForIdle()
        rule.onNodeWithText("Drive").performClick()
        waitForText("notas.txt")
        rule.onNodeWithText("Artigos").assertIsDisplayed()
        rule.onNodeWithText("notas.txt").performClick()
        val db = (app.getDatabase() as RoomDatabase).openHelper.writableDatabase
        // Polls until exactly one row carries the server's id for notas.txt as driveFileId.
        rule.waitUntil(10_000) {
            db.query("SELECT COUNT(*) FROM documents WHERE driveFileId = ?", arrayOf(server.idOf(File(server.root, "Livros/notas.txt"))))
                .use { it.moveToFirst() && it.getInt(0) == 1 }
        }
        // No WHERE clause is needed, because this test seeded no other document and the first row
        // is the import; its stored file must hold the downloaded text.
        db.query("SELECT pdfFilePath FROM documents").use {
            it.moveToFirst()
            assertEquals("capítulo um", File(it.getString(0)).readText())
        }
        // The row's download button imports without opening the document, and without a crash.
        val handler = Thread.currentThread().uncaughtExceptionHandler
        var crash: Throwable? = null
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crash = e }
        // The reader opens once the import has stored the document.
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("Voltar").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("Voltar").performClick()
        rule.onNodeWithText("Drive").performClick()
        waitForText("leitura.txt")
        // The clickable node inside the leitura.txt row is its download button.
        rule.onNode(hasClickAction() and hasAnyAncestor(hasText("leitura.txt"))).performClick()
        // A count of 2 means leitura.txt was imported alongside notas.txt.
        rule.waitUntil(10_000) {
            db.query("SELECT COUNT(*) FROM documents").use { it.moveToFirst() && it.getInt(0) == 2 }
        }
        // Waits until the leitura.txt row has no clickable descendant left.
        rule.waitUntil(10_000) { rule.onAllNodes(hasClickAction() and hasAnyAncestor(hasText("leitura.txt"))).fetchSemanticsNodes().isEmpty() }
        rule.waitForIdle()
        // Restores the original handler before asserting, so later tests keep it.
        Thread.currentThread().uncaughtExceptionHandler = handler
        assertNull(crash)
    }
}
