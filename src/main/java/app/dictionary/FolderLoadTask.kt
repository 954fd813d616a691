package app.dictionary

class FolderLoadTask(private val repository: ReaderViewModel) {
    suspend fun run() {
        val value = repository.selectedFolder
        // With no folder selected there is nothing to refresh.
        val value1 = value.value ?: return
        repository.refreshWithDelay(value1.id)
        // Clearing the selection means a repeated run returns early instead of refreshing again.
        value.value = null
    }
}
