/*
 * One outline entry, holding its title, page number and nested child entries.
 */
package app.backup

data class PdfBookmark(
    val title: String,
    val page: Int,
    val children: List<PdfBookmark>
)
