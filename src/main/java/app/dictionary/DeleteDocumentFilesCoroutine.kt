/*
 * Removes a document's files and then its database row. The row is read first so the PDF path
 * stored on it can be deleted, so the record is deleted last. In between, the fixed per-id PDF,
 * text, Markdown and cover locations under the app's files directory are cleared.
 */
package app.dictionary

import android.content.Context
import java.io.File

class DeleteDocumentFilesCoroutine(private val viewModel: LibraryViewModel,
    private val documentId: String, private val context: Context) {
  public suspend operator fun invoke() {
        // Delete PDF file
        val doc = viewModel.repository.documentDao.getDocumentById(documentId)
        // A missing row or a null path skips this step only; the fixed locations below are still
        // tried.
        doc?.pdfFilePath?.let { File(it).delete() }

        // Delete any other cached files
        val pdfFile = File(context.filesDir, "pdfs/$documentId.pdf")
        if (pdfFile.exists()) pdfFile.delete()
        val txtFile = File(context.filesDir, "docs/$documentId.txt")
        if (txtFile.exists()) txtFile.delete()
        val mdFile = File(context.filesDir, "docs/$documentId.md")
        if (mdFile.exists()) mdFile.delete()
        val coverFile = File(context.filesDir, "covers/$documentId.jpg")
        if (coverFile.exists()) coverFile.delete()

        // Delete DB record
        viewModel.repository.deleteDocument(documentId)
    }
}
