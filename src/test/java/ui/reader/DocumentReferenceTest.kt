/*
 * Checks the reader's pure formatting helpers. documentTitle builds a reference line from a
 * DocumentEntity's fields, groupNotesByPage orders sticky notes for the notes sheet, and
 * exportText writes excerpts and notes as plain text.
 */
package ui.reader

import br.com.briderio.data.entity.AnnotationEntity
import br.com.briderio.data.entity.DocumentEntity
import br.com.briderio.data.entity.HighlightEntity
import org.junit.Assert.assertEquals
import org.junit.Test

class DocumentReferenceTest {
    @Test
    fun bookReferenceSkipsBlankParts() {
        val doc = DocumentEntity(
            id = "1", fileName = "a.pdf", title = "Vidas secas", docType = "BOOK", authorLastName = "Ramos",
            authorFirstName = "Graciliano", edition = "2", city = "Rio de Janeiro", publisher = "Record", year = "1938",
        )
        // Blank fields drop out. The upper-cased surname comes first, then the first name, the
        // title, "2. ed.", "city: publisher" and the year, each part closed by a full stop.
        assertEquals("RAMOS, Graciliano. Vidas secas. 2. ed. Rio de Janeiro: Record, 1938.", documentTitle(doc))
        // With no reference fields, the file name stands in for the title and still gets the
        // closing full stop.
        assertEquals("a.pdf.", documentTitle(DocumentEntity(id = "2", fileName = "a.pdf")))
    }

    @Test
    fun articleReferenceNamesJournalVolumeAndPages() {
        val doc = DocumentEntity(
            id = "1", title = "Título", subtitle = "sub", docType = "ARTICLE", authorLastName = "Silva",
            journal = "Revista", volume = "3", pages = "10-20", year = "2020", url = "http://x", accessDate = "1 jan. 2024",
        )
        // An article joins title and subtitle with a colon, puts journal, v., p. and year in one
        // comma-separated part, then adds the URL and the access date.
        assertEquals(
            "SILVA. Título: sub. Revista, v. 3, p. 10-20, 2020. Disponível em: http://x. Acesso em: 1 jan. 2024.",
            documentTitle(doc),
        )
    }

    @Test
    fun notesGroupByPageAndExportSkipsEmptyNotes() {
        val notes = listOf(
            AnnotationEntity(id = 1, documentId = "d", page = 5, x = 0f, y = 0f, text = "b"),
            AnnotationEntity(id = 2, documentId = "d", page = 2, x = 0f, y = 0f, text = "a"),
            AnnotationEntity(id = 3, documentId = "d", page = 5, x = 0f, y = 0f, text = ""),
            AnnotationEntity(id = 4, documentId = "d", page = 0, x = 0f, y = 0f, text = "loose"),
        )
        val groups = groupNotesByPage(notes)
        // Page groups come first, as pairs keyed by page in rising order: 2, then 5.
        assertEquals(listOf(2, 5), groups.take(2).map { (it as Pair<*, *>).first })
        // The page-0 note follows the groups as a bare entity rather than inside a pair.
        assertEquals(notes[3], groups[2])
        val text = exportText(
            DocumentEntity(id = "d", title = "T"),
            listOf(HighlightEntity(id = 1, documentId = "d", page = 3, text = "trecho", note = "minha nota")),
            notes,
        )
        // Excerpts come under "Fichas" with their note indented. Notes are sorted by page with
        // page 0 first, and note 3, whose text is empty, is left out.
        assertEquals("T.\n\nFichas\n- p. 3: \"trecho\"\n  Nota: minha nota\n\nNotas\n- p. 0: loose\n- p. 2: a\n- p. 5: b\n", text)
    }
}
