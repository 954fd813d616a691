package app.dictionary

// SaveLongPreferenceJob — coroutine that saves a single Long preference.
internal class SaveLongPreferenceJob(
    private val value: Long,
    private val owner: LibraryViewModel,
    private val key: String
) {
    suspend operator fun invoke() {
        // Runs on the caller's dispatcher, since no context switch happens here.
        owner.repository.saveLong(key, value)
    }
}
