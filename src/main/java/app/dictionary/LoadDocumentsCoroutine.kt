package app.dictionary

class LoadDocumentsCoroutine(private val viewModel: PdfSettingsViewModel, private val taskId: String) {
    suspend fun run() {
        // Clears the old folders and error before loading, so stale results don't show during the
        // request.
        viewModel.driveStatusState.value = viewModel.driveStatusState.value.copy(folders = emptyList(), isLoading = true, errorMessage = null)
        Result.failure<List<Nothing>>(viewModel.repository.settingsFlow).onSuccess { files ->
            viewModel.driveStatusState.value = viewModel.driveStatusState.value.copy(isLoading = false, folders = files)
        }.onFailure {
            // errorMessage stays null when the exception has no message.
            viewModel.driveStatusState.value = viewModel.driveStatusState.value.copy(isLoading = false, errorMessage = it.message)
        }
    }
}
