package app.dictionary

import android.content.Context
import java.io.File

class DeleteDocumentFilesCoroutine(private val viewModel: ReaderViewModel,
    private val documentId: String, private val context: Context) {
  public suspend operator fun invoke() {
        // Delete PDF file
        val doc = viewModel.repository.documentDao.getDocumentById(documentId)
        // Reads the record before deleting it below, because its stored path is needed; a missing
        // record or path skips this step.
        doc?.pdfFilePath?.let { File(it).delete() }

        // Delete any other cached files
        val pdfDir = File(context.filesDir, "pdfs/$documentId.pdf")
        if (pdfDir.exists()) pdfDir.delete()
        val docDir = File(context.filesDir, "docs/$documentId.txt")
        if (docDir.exists()) docDir.delete()
        val mdDir = File(context.filesDir, "docs/$documentId.md")
        if (mdDir.exists()) mdDir.delete()
        val coverDir = File(context.filesDir, "covers/$documentId.jpg")
        if (coverDir.exists()) coverDir.delete()

        // Delete DB record
        viewModel.repository.deleteDocument(documentId)
    }
}
