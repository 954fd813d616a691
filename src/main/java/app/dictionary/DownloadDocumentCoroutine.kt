package app.dictionary

class DownloadDocumentCoroutine(private val viewModel: ReaderViewModel2,
    private val documentId: String, private val title: String) {
  public suspend operator fun invoke() {
        // A document not reported as downloaded sets an error state and skips the download
        // entirely.
        if (!viewModel.uiState.downloadManager.isDownloaded(documentId)) {
            viewModel._downloadState.value = DocumentError(documentId, title)
            return
        }

        try {
            val pdfFile = viewModel.uiState.download(
                title,
                documentId
            )
            // An empty result is reported as DocumentEmpty, not success.
            viewModel._downloadState.value = if (pdfFile.isNotEmpty()) {
                DownloadSuccess(pdfFile)
            } else {
                DocumentEmpty(title)
            }
        } catch (e: Exception) {
            viewModel._downloadState.value =
                DownloadError(e.message ?: "Erro desconhecido")
        }
    }
}
