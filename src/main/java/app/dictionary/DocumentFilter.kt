package app.dictionary

import br.com.briderio.data.entity.FolderEntity

/**
 * What the library shows: the drawer filter ("Tudo", "Recentes", "Favoritos", "Lixo",
 * "Status:<status>", "Tag:<label>"), the open folder, the type chip ("Tudo", "PDF", "Nota", "Pasta",
 * "Drive"), the search text and the sort order ("Recentes", "A-Z", "Z-A", "Fichamentos",
 * "Favoritos").
 */
data class DocumentFilter(
    val filter: String,
    val folder: FolderEntity?,
    val type: String,
    val search: String,
    val sortOrder: String
)
