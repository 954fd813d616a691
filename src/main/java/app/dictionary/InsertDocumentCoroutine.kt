package app.dictionary

/**
 * Inserts a document under the view model's documentId; every other field comes straight from the
 * constructor.
 */
class InsertDocumentCoroutine(private val viewModel: ReaderViewModel2,
    private val title: String, private val filePath: String,
    private val mimeType: String, private val summary: String,
    private val publisher: String, private val folderPath: String,
    private val author: String, private val subject: String,
    private val keywords: String, private val fileName: String,
    private val checksum: String, private val language: String,
    private val isbn: String, private val folderName: String) {
  public suspend operator fun invoke() {
        viewModel.repository.insertDocument(
            id = viewModel.documentId,
            title = title,
            author = author,
            subject = subject,
            keywords = keywords,
            filePath = filePath,
            fileName = fileName,
            mimeType = mimeType,
            checksum = checksum,
            summary = summary,
            language = language,
            publisher = publisher,
            isbn = isbn,
            folderName = folderName,
            folderPath = folderPath
        )
        // Re-reads the stored row instead of building one locally, so the state mirrors the
        // database; it becomes null if no row is found.
        viewModel._documentState.value = viewModel.repository.documentDao.getDocumentById(viewModel.documentId)
    }
}
