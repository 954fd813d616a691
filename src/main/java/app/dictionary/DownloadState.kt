package app.dictionary

import br.com.briderio.data.entity.DictionaryCache

/** State of the reader's dictionary panel (IdleState, FailedState and DownloadingState are in Java). */
abstract class DownloadState

/** Looking up [message] (the word). */
data class LoadingState(val message: String) : DownloadState()

/** The entries found for the word. */
data class DownloadSuccess(val caches: List<DictionaryCache>) : DownloadState()

/** A single entry. */
data class EntryState(val cache: DictionaryCache) : DownloadState()

/** No entry for the word [message]. */
data class EmptyState(val message: String) : DownloadState()

/** The lookup gave nothing to show. */
object EmptyDownloadResult : DownloadState()

/**
 * The [language] dictionary is not installed; [word] is the word to look up once it is.
 * It is also the argument of the download action.
 */
data class DownloadFailed(val language: String, val word: String) : DownloadState() {
    val message: String get() = language
}

data class ErrorResult(val message: String) : DownloadState()

