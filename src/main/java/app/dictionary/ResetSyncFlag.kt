package app.dictionary

// ResetSyncFlag — coroutine class: sets the flag for the key and clears the Long stored under it.
internal class ResetSyncFlag(
    private val owner: LibraryViewModel,
    private val flagKey: String
) {
    suspend operator fun invoke() {
        val repo = owner.repository
        // Flag and Long share flagKey, and the flag is written first.
        repo.setFlag(flagKey, true)
        repo.saveLong(flagKey, null)
    }
}
