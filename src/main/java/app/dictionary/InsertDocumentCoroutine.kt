/*
 * Saves the given citation values under the view model's current document id, then reloads that
 * row into the document state so observers see what was stored.
 */
package app.dictionary

/**
 * Writes the 14 reference fields of the view model's document; the other columns keep their
 * values.
 */
class InsertDocumentCoroutine(private val viewModel: ReaderViewModel,
    private val docType: String, private val authorLastName: String,
    private val authorFirstName: String, private val title: String,
    private val subtitle: String, private val edition: String,
    private val city: String, private val publisher: String,
    private val year: String, private val journal: String,
    private val volume: String, private val pages: String,
    private val url: String, private val accessDate: String) {
  public suspend operator fun invoke() {
        // The id is read from the view model when the call runs, so it goes to whichever document
        // is open at that moment.
        viewModel.repository.insertDocument(
            id = viewModel.documentId,
            docType = docType,
            authorLastName = authorLastName,
            authorFirstName = authorFirstName,
            title = title,
            subtitle = subtitle,
            edition = edition,
            city = city,
            publisher = publisher,
            year = year,
            journal = journal,
            volume = volume,
            pages = pages,
            url = url,
            accessDate = accessDate
        )
        // The state takes the row as read back from the table, not the arguments; if no row has
        // this id, null is stored as is.
        viewModel._documentState.value = viewModel.repository.documentDao.getDocumentById(viewModel.documentId)
    }
}
