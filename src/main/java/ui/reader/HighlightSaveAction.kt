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
    private val fieldText1: MutableState<String>,
    private val fieldText2: MutableState<String>,
    private val fieldText3: MutableState<String>,
    private val fieldText4: MutableState<String>,
    private val fieldText5: MutableState<String>,
    private val fieldText6: MutableState<String>,
    private val fieldText7: MutableState<String>,
    private val fieldText8: MutableState<String>,
    private val fieldText9: MutableState<String>,
    private val fieldText10: MutableState<String>,
    private val fieldText11: MutableState<String>,
    private val fieldText12: MutableState<String>,
    private val fieldText13: MutableState<String>,
    private val fieldText14: MutableState<String>
) : () -> Unit {

    override fun invoke() {
        // Only highlights with a pending edit whose text actually changed are written back; a
        // missing edit or unchanged text is skipped.
        highlights.forEach { h ->
            val newText = edits[h.id]
            if (newText != null && newText != h.text) {
                updateHighlight(h.id, newText)
            }
        }
        // Metadata is saved after the highlight updates, with the fourteen fields passed by
        // position, so their order must match MetadataParams.
        onSave(
            MetadataParams(
                fieldText1.value,
                fieldText2.value,
                fieldText3.value,
                fieldText4.value,
                fieldText5.value,
                fieldText6.value,
                fieldText7.value,
                fieldText8.value,
                fieldText9.value,
                fieldText10.value,
                fieldText11.value,
                fieldText12.value,
                fieldText13.value,
                fieldText14.value
            )
        )
        // Runs last, only after both the highlight updates and the metadata save have been issued.
        onDone()
    }
}
