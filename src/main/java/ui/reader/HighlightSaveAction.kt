/*
 * Bundles the save step of the highlight and metadata form into a no-argument function object. On
 * invoke it first writes back each highlight whose pending edit differs from its stored text. It
 * then sends the fourteen metadata values to onSave as one MetadataParams, and finally calls
 * onDone. The MutableState fields are read only when the action runs, so the values sent are the
 * ones current at that moment, not when the action was built.
 */
package ui.reader

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import br.com.briderio.data.entity.HighlightEntity

internal class HighlightSaveAction(
    private val highlights: List<HighlightEntity>,
    private val onSave: ReaderViewModelCallback,
    private val onDone: () -> Unit,
    private val edits: SnapshotStateMap<Long, String>,
    private val updateHighlight: TextInputHandler,
    private val docType: MutableState<String>,
    private val authorLastName: MutableState<String>,
    private val authorFirstName: MutableState<String>,
    private val title: MutableState<String>,
    private val subtitle: MutableState<String>,
    private val edition: MutableState<String>,
    private val city: MutableState<String>,
    private val publisher: MutableState<String>,
    private val year: MutableState<String>,
    private val journal: MutableState<String>,
    private val volume: MutableState<String>,
    private val pages: MutableState<String>,
    private val url: MutableState<String>,
    private val accessDate: MutableState<String>
) : () -> Unit {

    override fun invoke() {
        highlights.forEach { h ->
            val newText = edits[h.id]
            // Highlights with no entry in edits, or whose edit equals the stored text, are
            // skipped, so unchanged rows make no update call.
            if (newText != null && newText != h.text) {
                updateHighlight(h.id, newText)
            }
        }
        onSave(
            MetadataParams(
                docType.value,
                authorLastName.value,
                authorFirstName.value,
                title.value,
                subtitle.value,
                edition.value,
                city.value,
                publisher.value,
                year.value,
                journal.value,
                volume.value,
                pages.value,
                url.value,
                accessDate.value
            )
        )
        onDone()
    }
}
