/*
 * Reads a PDF's outline with PdfBox and turns it into a tree of PdfBookmark values. load opens the
 * document, passes the first top-level outline item to collectBookmarks, and closes the document
 * afterwards. collectBookmarks walks each chain of siblings and recurses into each item's
 * children. A failure while opening or walking the outline is printed and yields an empty list
 * instead of an exception.
 */
package app.backup

import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPageTree
import com.tom_roush.pdfbox.pdmodel.interactive.action.PDActionGoTo
import com.tom_roush.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination
import com.tom_roush.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem
import java.io.File

class BookmarkLoader(
    private val file: File
) {

    /**
     * Returns an empty list when the file cannot be parsed or has no outline. The finally block
     * closes the document even when parsing throws.
     */
    fun load(): ArrayList<PdfBookmark> {
        val bookmarks = ArrayList<PdfBookmark>()
        var document: PDDocument? = null

        try {
            document = PDDocument.load(file)
            val outline = document.documentCatalog.documentOutline

            if (outline != null) {
                bookmarks.addAll(collectBookmarks(document.documentCatalog.pages, outline.firstChild))
            }

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            document?.close()
        }

        return bookmarks
    }

    companion object {

        fun collectBookmarks(
            pageTree: PDPageTree,
            firstChild: PDOutlineItem?
        ): ArrayList<PdfBookmark> {

            val bookmarks = ArrayList<PdfBookmark>()
            var current = firstChild

            while (current != null) {

                val page = try {
                    val destination = current.destination

                    when {
                        // indexOf gives the 0-based position of the target page in the document's
                        // page tree, or -1 if that page is not in the tree.
                        destination is PDPageDestination -> pageTree.indexOf(destination.page)

                        // An item without a direct page destination may carry a GoTo action, whose
                        // destination is resolved the same way.
                        current.action is PDActionGoTo -> {
                            val goTo = current.action as PDActionGoTo
                            val dest = goTo.destination

                            if (dest is PDPageDestination) pageTree.indexOf(dest.page) else -1
                        }

                        else -> -1
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    -1
                }

                // Items with no title get a fixed fallback title. For example, index 4 becomes
                // page 5 and -1 becomes 0.
                val title = current.title ?: "Sem Título"
                // 1-based page number, 0 when the target page is unknown
                val pageNumber = if (page >= 0) page + 1 else 0
                // Children are collected before the item is added, so each bookmark is complete
                // when appended. Recursion depth matches the outline's nesting depth.
                val children = collectBookmarks(pageTree, current.firstChild)

                bookmarks.add(
                    PdfBookmark(title, pageNumber, children)
                )

                // Following nextSibling visits the items at one level in outline order, ending at
                // null.
                current = current.nextSibling
            }

            return bookmarks
        }

    }
}
