/*
 * UI tests of the library's actions, built on LibraryTestBase's rule, repo and helpers, on a 411
 * by 820 dp phone screen. Each test drives Compose nodes and then checks the Room rows through
 * repo, polling with waitFor because the writes land in the background. Sharing, file import and
 * backup use Robolectric's shadow of the activity to capture the started intents and to feed
 * results back. The assertions rely on documents a and b in the root and d in the trash at the
 * start.
 */
package app.ui.library

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.compose.ui.geometry.Offset
import br.com.briderio.R
import br.com.briderio.data.entity.FolderEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** On a phone-sized screen, where the dialogs with a text field must settle too. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h820dp")
class LibraryActionsTest : LibraryTestBase() {

    /**
     * Reads straight from the DAO, so the result is null once a document is deleted for good.
     */
    private fun doc(id: String) = runBlocking { repo.documentDao.getDocumentById(id) }
    private fun folders() = runBlocking { repo.folderDao.getAllFolders().first() }
    /**
     * Only text inside a dialog matches, searched in the unmerged tree so the inner Text node is
     * found, and the UI is settled after the click.
     */
    private fun inDialog(value: String) =
        rule.onNode(hasText(value) and hasAnyAncestor(isDialog()), useUnmergedTree = true).performClick().also { rule.waitForIdle() }
    /**
     * Replaces the whole content of the dialog's text field, which works only while the dialog has
     * a single field.
     */
    private fun typeInDialog(value: String) =
        rule.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextReplacement(value)
    /**
     * Clicks the first node with the description inside the item tagged tag, so each folder or
     * document card's own icon can be reached.
     */
    private fun clickIn(tag: String, description: Int) {
        rule.onAllNodes(hasContentDescription(text(description)) and hasAnyAncestor(hasTestTag(tag)), useUnmergedTree = true)
            .onFirst().performClick()
        rule.waitForIdle()
    }
    /**
     * Menu items are matched only inside the popup, so the same text elsewhere on screen is not
     * clicked.
     */
    private fun menu(docId: String, item: Int) {
        openMenu(docId)
        rule.onNode(hasText(text(item)) and hasAnyAncestor(isPopup()), useUnmergedTree = true).performClick()
        rule.waitForIdle()
    }

    @Test
    fun fabCreatesAFolderAndRefusesAnEmptyName() {
        // The floating action button is found by this content description.
        clickDescription(R.string.dictionary_selection_favorite)
        tap(R.string.create_folder)
        // Pressing create while the name is empty must keep the dialog open and write no folder.
        inDialog(text(R.string.menu_library_create_folder_btn))
        // The empty name is refused: the dialog stays and nothing is written.
        rule.onNode(hasText(text(R.string.add_folder_title))).assertExists()
        assertTrue(folders().isEmpty())
        typeInDialog("Leituras")
        inDialog(text(R.string.menu_library_create_folder_btn))
        waitFor { folders().map { it.name } == listOf("Leituras") }
    }

    @Test
    fun folderMoveOpenTakeOutRenameAndDelete() {
        val id = runBlocking { repo.insertFolder(FolderEntity(name = "Aulas")) }
        menu("a", R.string.move_to_ellipsis)
        // The move dialog lists the folders by name, and picking Aulas files the document there.
        inDialog("Aulas")
        waitFor { doc("a")?.folderId == id }
        // Filed in a folder, it leaves the root.
        assertShown("b")
        // Opening the folder shows its name and its content, which is a.
        clickText("Aulas")
        rule.onNode(hasText("Aulas")).assertExists()
        assertShown("a")
        menu("a", R.string.remove_from_folder)
        waitFor { doc("a")?.folderId == null }
        // Back returns to the root, where a, now out of the folder, is shown again next to b.
        clickDescription(R.string.back)
        assertShown("a", "b")
        // The folder card's settings icon opens its menu for renaming and, later, for deleting.
        clickIn("folder:$id", R.string.settings_title)
        tap(R.string.loc_rename)
        typeInDialog("Cursos")
        inDialog(text(R.string.confirm_save))
        waitFor { folders().map { it.name } == listOf("Cursos") }
        clickIn("folder:$id", R.string.settings_title)
        tap(R.string.menu_library_delete)
        inDialog(text(R.string.menu_library_delete))
        waitFor { folders().isEmpty() }
    }

    @Test
    fun longPressDragDropsADocumentIntoAFolder() {
        val id = runBlocking { repo.insertFolder(FolderEntity(name = "Aulas")) }
        assertShown("a", "b")
        waitFor { rule.onAllNodesWithTag("folder:$id", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        // With the folder off the screen, a card dragged over where it stood is filed nowhere.
        tap(R.string.filter_pdf)
        // With the PDF chip on, the folder card is not on screen, which is what the first drag
        // needs.
        assertShown("a")
        rule.onNodeWithTag("document:a", useUnmergedTree = true).performTouchInput {
            down(center)
            // Holding 1000 ms before moving turns the touch into a long press, which starts the
            // drag.
            advanceEventTime(1000)
            repeat(10) { moveBy(Offset(1f, 1f)) }
            up()
        }
        rule.waitForIdle()
        // The short sleep gives any drop write time to land before checking that nothing was
        // filed.
        Thread.sleep(300)
        assertEquals(null, doc("a")?.folderId)
        tap(R.string.filter_all)
        waitFor { rule.onAllNodesWithTag("folder:$id", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        // The second drag is measured from the card's center to the folder's, now shown again
        // under Tudo.
        val card = rule.onNodeWithTag("document:a", useUnmergedTree = true)
        val from = card.fetchSemanticsNode().boundsInRoot
        val to = rule.onNodeWithTag("folder:$id", useUnmergedTree = true).fetchSemanticsNode().boundsInRoot
        card.performTouchInput {
            down(center)
            advanceEventTime(1000)
            // The card is moved by the full distance between the two centers in ten equal steps,
            // then released over the folder.
            val delta = to.center - from.center
            repeat(10) { moveBy(delta / 10f) }
            up()
        }
        waitFor { doc("a")?.folderId == id }
    }

    @Test
    fun documentMenuActions() {
        // Each menu action is checked through the stored row: status READ, the new title, the new
        // labels, favorite, then trashed.
        menu("a", R.string.read_text)
        waitFor { doc("a")?.readingStatus == "READ" }
        menu("a", R.string.edit_title)
        typeInDialog("Alfa")
        inDialog(text(R.string.confirm_save))
        waitFor { doc("a")?.title == "Alfa" }
        menu("b", R.string.edit_labels)
        typeInDialog("aula, prova")
        inDialog(text(R.string.confirm_save))
        waitFor { doc("b")?.labels == "aula, prova" }
        clickIn("document:b", R.string.favorite_cd)
        waitFor { doc("b")?.isFavorite == true }
        menu("b", R.string.confirm_move_to_trash)
        waitFor { doc("b")?.isTrashed == true }
        // The trash view lists b, just trashed, and d, which was there from the start.
        openDrawerItem(R.string.filter_title_trash)
        assertShown("b", "d")
        menu("d", R.string.restore)
        waitFor { doc("d")?.isTrashed == false }
        // Deleting for good from the trash asks for confirmation before the row is removed.
        menu("b", R.string.delete)
        inDialog(text(R.string.confirm_delete_forever))
        waitFor { doc("b") == null }
    }

    @Test
    fun renamingATagRewritesItInEveryDocument() {
        assertShown("a", "b")
        clickDescription(R.string.cd_menu)
        // The first rename button in the drawer is expected to rename the label that a and b
        // share, leaving a's other entry as it was.
        rule.onAllNodes(hasContentDescription(text(R.string.loc_rename)), useUnmergedTree = true)[0].performScrollTo().performClick()
        typeInDialog("curso")
        inDialog(text(R.string.confirm_save))
        waitFor { doc("a")?.labels == "física, curso" && doc("b")?.labels == "curso" }
    }

    @Test
    fun shareSendsThePdfOrTheNoteThroughTheFileProvider() {
        // The files are written under filesDir where sharing looks for them: pdfs for the PDF and
        // docs for the note.
        File(app.filesDir, "pdfs").mkdirs()
        File(app.filesDir, "pdfs/a.pdf").writeText("%PDF-1.4")
        File(app.filesDir, "docs").mkdirs()
        File(app.filesDir, "docs/b.md").writeText("# Beta")
        @Suppress("DEPRECATION")
        fun sent(docId: String): Intent {
            menu(docId, R.string.share)
            val send = shadowOf(rule.activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            assertEquals("br.com.briderio.provider", send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.authority)
            return send
        }
        assertEquals("application/pdf", sent("a").type)
        val note = sent("b")
        assertEquals("text/markdown", note.type)
        @Suppress("DEPRECATION")
        val uri = note.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // Reading the shared URI through the content resolver gives the note's text, so the
        // provider serves the real file.
        assertEquals("# Beta", app.contentResolver.openInputStream(uri)!!.use { it.readBytes().decodeToString() })
    }

    @Test
    fun fabImportsAPickedFile() {
        // The picked file is handed back as the document picker's result, and the library is
        // expected to grow to three cards.
        val note = File(app.cacheDir, "resumo.txt").apply { writeText("Resumo da aula") }
        clickDescription(R.string.dictionary_selection_favorite)
        tap(R.string.library_add_file)
        val shadow = shadowOf(rule.activity)
        val request = shadow.nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(note)))
        waitFor { shownIds().size == 3 }
    }

    @Test
    fun backupShareSendsTheZip() {
        clickDescription(R.string.settings_title)
        tap(R.string.library_backup_share)
        val shadow = shadowOf(rule.activity)
        // The zip is built in the background, so the test waits until the chooser activity has
        // started.
        waitFor { shadow.peekNextStartedActivity() != null }
        @Suppress("DEPRECATION")
        val send = shadow.nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/zip", send.type)
    }

    @Test
    fun backupExportThenRestore() {
        clickDescription(R.string.settings_title)
        tap(R.string.library_backup_export)
        val shadow = shadowOf(rule.activity)
        waitFor { shadow.peekNextStartedActivityForResult() != null }
        val export = shadow.nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, export.intent.action)
        val zip = File(app.cacheDir, "saved.zip")
        // Answering the create-document request with a file URI makes the export write the zip
        // there, and the test waits until it is not empty.
        shadow.receiveResult(export.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(zip)))
        waitFor { zip.length() > 0 }
        // Deleting a directly through the DAO means only the restore below can bring it back.
        runBlocking { repo.documentDao.deleteDocument("a") }
        assertShown("b")
        clickDescription(R.string.settings_title)
        tap(R.string.library_backup_restore)
        // Restoring first asks for confirmation, and only then opens the file picker, which
        // receives the same zip.
        inDialog(text(R.string.library_backup_choose_file))
        val restore = shadow.nextStartedActivityForResult
        shadow.receiveResult(restore.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(zip)))
        waitFor { doc("a") != null }
    }
}
