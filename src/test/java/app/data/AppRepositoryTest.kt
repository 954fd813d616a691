/*
 * Exercises AppRepository and LibraryViewModel against an in-memory Room database under
 * Robolectric. The tests cover the library query's filters, chips, search and sorts, folder
 * selection and deletion, trash and restore, cascading document deletion, label renaming, and
 * folder creation from a drop. setUp builds a fresh database, repository and view model for every
 * test, and tearDown closes the database, so no rows carry over between tests. The Main dispatcher
 * is swapped for Unconfined, so work the view model launches on Main starts at once on the calling
 * thread, up to its first suspension.
 */
package app.data

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.dictionary.DeleteFolderCoroutine
import app.dictionary.DocumentFilter
import app.dictionary.EnsureDriveFolders
import app.dictionary.LibraryViewModel
import app.dictionary.ReplaceLabelJob
import app.dictionary.ResetSyncFlag
import app.dictionary.SetBoolJob
import app.dictionary.SetFlagJob
import app.dictionary.SetStatusJob
import br.com.briderio.BriderioApplication
import br.com.briderio.data.db.BriderioDatabase
import br.com.briderio.data.entity.AnnotationEntity
import br.com.briderio.data.entity.DocumentEntity
import br.com.briderio.data.entity.DrawingEntity
import br.com.briderio.data.entity.FolderEntity
import br.com.briderio.data.entity.HighlightEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class AppRepositoryTest {
    private lateinit var db: BriderioDatabase
    private lateinit var repo: AppRepository
    private lateinit var vm: LibraryViewModel

    @Before
    fun setUp() {
        // This must happen before the view model is built so that anything it launches uses the
        // replaced dispatcher; tearDown undoes it with resetMain.
        Dispatchers.setMain(Dispatchers.Unconfined)
        val app = ApplicationProvider.getApplicationContext<Application>()
        db = Room.inMemoryDatabaseBuilder(app, BriderioDatabase::class.java).build()
        repo = AppRepository(db)
        // The cast requires Robolectric's application to be BriderioApplication, which the view
        // model needs next to the repository.
        vm = LibraryViewModel(repo, app as BriderioApplication)
    }

    @After
    fun tearDown() {
        db.close()
        Dispatchers.resetMain()
    }

    /**
     * Defaults give a PDF file named after the id, no labels and no folder; the extension is what
     * the chip filters go by, so b.md is the only note below.
     */
    private fun doc(id: String, title: String, added: Long, fileName: String = "$id.pdf", labels: String = "", folderId: Long? = null) =
        DocumentEntity(id = id, fileName = fileName, title = title, dateAdded = added, labels = labels, folderId = folderId)

    /**
     * Builds a DocumentFilter with the root defaults (chip Tudo, empty search, Recentes sort),
     * takes only the first emission of the query flow and keeps the ids in the query's order.
     */
    private fun ids(filter: String, folder: FolderEntity? = null, chip: String = "Tudo", search: String = "", sort: String = "Recentes") =
        runBlocking { repo.getFilteredDocuments(DocumentFilter(filter, folder, chip, search, sort)).first().map { it.id } }

    @Test
    fun filtersChipsSearchAndSortOrderTheLibrary() = runBlocking {
        val folderId = repo.insertFolder(FolderEntity(name = "Pasta"))
        repo.insert(doc("a", "banana", 1, labels = "ml, nlp"))
        repo.insert(doc("b", "Abacaxi", 3, fileName = "b.md", labels = "mlops"))
        repo.insert(doc("c", "cereja", 2))
        repo.insert(doc("e", "damasco", 5, folderId = folderId))
        // The added dates 1, 3, 2, 5, 4 set the default newest-first order: of the root's
        // untrashed documents that gives b (3), c (2), a (1), while e sits in the folder and t
        // goes to the trash.
        repo.insert(doc("t", "lixo", 4))
        // After this call c is the only document listed under Favoritos.
        repo.updateFlag("c", true)
        // The Status:READ filter below expects b to be the only document with status READ after
        // this call.
        SetStatusJob(vm, "b", "READ")
        // After this call t is listed only under Lixo, so it drops out of the root and of every
        // chip and sort.
        repo.setFlag("t", true)
        // A highlight on a is what puts it first under the Fichamentos sort; withTimeout stops a
        // hung insert from blocking the test.
        withTimeout(5000) { repo.insertHighlight(HighlightEntity(documentId = "a", page = 1, text = "x")) }

        // The root lists the documents outside folders.
        assertEquals(listOf("b", "c", "a"), ids("Tudo"))
        // Passing the folder switches the listing to that folder's contents, so only e appears.
        assertEquals(listOf("e"), ids("Tudo", FolderEntity(folderId, "Pasta")))
        assertEquals(listOf("c"), ids("Favoritos"))
        assertEquals(listOf("t"), ids("Lixo"))
        assertEquals(listOf("b"), ids("Status:READ"))
        // Labels match whole entries only.
        assertEquals(listOf("a"), ids("Tag:ml"))
        // Chip Nota picks b by its .md file, and chip PDF below picks the .pdf documents c and a,
        // still newest first.
        assertEquals(listOf("b"), ids("Tudo", chip = "Nota"))
        assertEquals(listOf("c", "a"), ids("Tudo", chip = "PDF"))
        // Chip Pasta yields nothing here, because the only document in a folder, e, is not listed
        // at the root.
        assertEquals(emptyList<String>(), ids("Tudo", chip = "Pasta"))
        // Search ignores case: BA matches banana and Abacaxi but not cereja, and the result keeps
        // the newest-first order, b then a.
        assertEquals(listOf("b", "a"), ids("Tudo", search = "BA"))
        // A-Z also ignores case, so Abacaxi sorts before banana, which sorts before cereja; Z-A
        // gives the reverse.
        assertEquals(listOf("b", "a", "c"), ids("Tudo", sort = "A-Z"))
        assertEquals(listOf("c", "a", "b"), ids("Tudo", sort = "Z-A"))
        // Only the head of the list is checked for the Fichamentos and Favoritos sorts, which put
        // the highlighted or favorite document first.
        assertEquals("a", ids("Tudo", sort = "Fichamentos").first())
        assertEquals("c", ids("Tudo", sort = "Favoritos").first())
    }

    @Test
    fun viewModelListsTheSelectedFolderAndDropsItForOtherFilters() = runBlocking {
        val folderId = repo.insertFolder(FolderEntity(name = "Pasta"))
        repo.insert(doc("a", "a", 1))
        repo.insert(doc("b", "b", 2, folderId = folderId))
        vm.selectedFolder.value = FolderEntity(folderId, "Pasta")
        // The wait takes the first non-empty emission, skipping any empty list emitted before the
        // folder query delivers.
        assertEquals(listOf("b"), withTimeout(5000) { vm.filteredDocuments.first { it.isNotEmpty() } }.map { it.id })
        // Choosing another filter is expected to clear the selected folder, as the next assertion
        // checks.
        vm.setFilter("Favoritos")
        assertNull(vm.selectedFolder.value)
        vm.setFilter("Tudo")
        // The predicate also skips stale emissions that still hold b from the folder listing,
        // waiting for the root list with only a.
        assertEquals(listOf("a"), withTimeout(5000) { vm.filteredDocuments.first { list -> list.isNotEmpty() && list.none { it.id == "b" } } }.map { it.id })
    }

    @Test
    fun deletingAFolderEmptiesItAndClearsTheSelection() = runBlocking {
        val folderId = repo.insertFolder(FolderEntity(name = "Pasta"))
        repo.insert(doc("a", "a", 1, folderId = folderId))
        vm.selectedFolder.value = FolderEntity(folderId, "Pasta")
        // The job object is built and then invoked; afterwards the folder row is gone, the
        // selection is null, and its document is kept at the root with a null folderId.
        DeleteFolderCoroutine(vm, folderId)()
        assertNull(vm.selectedFolder.value)
        assertEquals(emptyList<FolderEntity>(), db.folderDao().getAllFolders().first())
        assertNull(repo.documentDao.getDocumentById("a")!!.folderId)
    }

    @Test
    fun trashTakesADocumentOutOfItsFolderAndRestoreBringsItBack() = runBlocking {
        val folderId = repo.insertFolder(FolderEntity(name = "Pasta"))
        repo.insert(doc("a", "a", 1, folderId = folderId))
        // After these two calls the document is expected under Lixo and missing from the root
        // listing.
        SetBoolJob(vm, "a", true)
        ResetSyncFlag(vm, "a")()
        assertEquals(listOf("a"), ids("Lixo"))
        assertEquals(emptyList<String>(), ids("Tudo"))
        // On a trashed document this call is expected to bring it back out of the trash without
        // its old folder and marked as favorite, as the three checks below show.
        SetFlagJob(vm, "a")
        val restored = repo.documentDao.getDocumentById("a")!!
        assertEquals(false, restored.isTrashed)
        assertNull(restored.folderId)
        assertEquals(true, restored.isFavorite)
    }

    @Test
    fun deleteDocumentRemovesItsHighlightsNotesAndDrawingsOnly() = runBlocking {
        repo.insert(doc("a", "a", 1))
        repo.insert(doc("b", "b", 2))
        for (id in listOf("a", "b")) {
            repo.insertHighlight(HighlightEntity(documentId = id, page = 1, text = "h"))
            repo.updateAnnotation(AnnotationEntity(documentId = id, page = 1, x = 1f, y = 1f, text = "n"))
            repo.upsertDrawing(DrawingEntity(documentId = id, page = 1, pathsJson = "[]"))
        }
        // Deletion must cascade to a's highlights, notes and drawings while b keeps its own
        // highlight and drawing.
        repo.deleteDocument("a")
        assertNull(repo.documentDao.getDocumentById("a"))
        assertEquals(0, repo.highlightDao.getHighlightsForDocument("a").first().size)
        assertEquals(0, repo.annotationDao.getAnnotationsForDocument("a").first().size)
        assertEquals(0, repo.drawingDao.getDrawingsForDocument("a").first().size)
        assertEquals(1, repo.highlightDao.getHighlightsForDocument("b").first().size)
        assertEquals(1, repo.drawingDao.getDrawingsForDocument("b").first().size)
    }

    @Test
    fun renamingALabelRewritesWholeEntriesInEveryDocument() = runBlocking {
        // The labels hold an upper-case ML and an empty entry, so the expected result shows that
        // renaming matches without regard to case, drops empty entries and joins with a comma and
        // a space.
        repo.insert(doc("a", "a", 1, labels = "ML,, leitura"))
        repo.insert(doc("b", "b", 2, labels = "mlops"))
        ReplaceLabelJob(vm, "ml", "IA")
        assertEquals("IA, leitura", repo.documentDao.getDocumentById("a")!!.labels)
        // b's mlops stays as it is, because only whole label entries are replaced.
        assertEquals("mlops", repo.documentDao.getDocumentById("b")!!.labels)
    }

    @Test
    fun dropCreatesAFolderHoldingBothDocumentsUnlessBusy() = runBlocking {
        repo.insert(doc("a", "a", 1))
        repo.insert(doc("b", "b", 2))
        // While creatingFolder is true the drop must create nothing; once it is false, one folder
        // is made holding both documents, listed b then a by newest-first date.
        vm.creatingFolder = true
        EnsureDriveFolders(vm, "a", "b")()
        assertEquals(0, db.folderDao().getAllFolders().first().size)
        vm.creatingFolder = false
        EnsureDriveFolders(vm, "a", "b")()
        val folder = db.folderDao().getAllFolders().first().single()
        assertEquals(listOf("b", "a"), ids("Tudo", folder))
    }
}
