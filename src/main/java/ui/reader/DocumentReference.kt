/*
 * Builds one reference string from a DocumentEntity by collecting parts into a list and joining
 * them with single spaces. The parts come in a fixed order: author, title, then either the article
 * source or the book's edition, imprint and pages, then URL and access date. Each part is added
 * only when its fields are not blank.
 */
package ui.reader

import br.com.briderio.data.entity.DocumentEntity

/**
 * The document's reference in ABNT style, from its 14 reference fields. Parts left blank are
 * skipped; a blank title falls back to the file name.
 * Book: "SILVA, Ana. Título: subtítulo. 2. ed. Recife: Editora, 2020."
 * Article: "SILVA, Ana. Título. Revista, v. 3, p. 10-20, 2020."
 */
fun documentTitle(document: DocumentEntity): String = with(document) {
    val parts = mutableListOf<String>()
    when {
        // Only one author branch runs. With both names blank, no author part is added and the
        // reference starts at the title.
        authorLastName.isNotBlank() && authorFirstName.isNotBlank() -> parts += "${authorLastName.trim().uppercase()}, ${authorFirstName.trim()}."
        authorLastName.isNotBlank() -> parts += "${authorLastName.trim().uppercase()}."
        authorFirstName.isNotBlank() -> parts += "${authorFirstName.trim()}."
    }
    val mainTitle = title.ifBlank { fileName }.trim()
    parts += if (subtitle.isNotBlank()) "$mainTitle: ${subtitle.trim()}." else "$mainTitle."
    // Only the exact string "ARTICLE" selects the article layout. Any other docType, blank
    // included, takes the book branch.
    if (docType == "ARTICLE") {
        val source = listOf(
            journal.trim(),
            city.trim(),
            if (volume.isNotBlank()) "v. ${volume.trim()}" else "",
            if (pages.isNotBlank()) "p. ${pages.trim()}" else "",
            year.trim(),
        ).filter { it.isNotEmpty() }
        if (source.isNotEmpty()) parts += source.joinToString(", ") + "."
    } else {
        if (edition.isNotBlank()) parts += "${edition.trim()}. ed."
        val place = listOf(city.trim(), publisher.trim()).filter { it.isNotEmpty() }.joinToString(": ")
        // With city "Recife", publisher "Editora" and year "2020", the imprint is "Recife:
        // Editora, 2020". With only a year it is "2020".
        val imprint = listOf(place, year.trim()).filter { it.isNotEmpty() }.joinToString(", ")
        if (imprint.isNotEmpty()) parts += "$imprint."
        if (pages.isNotBlank()) parts += "${pages.trim()} p."
    }
    if (url.isNotBlank()) parts += "Disponível em: ${url.trim()}."
    if (accessDate.isNotBlank()) parts += "Acesso em: ${accessDate.trim()}."
    parts.joinToString(" ")
}
