package app.ui.library

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import br.com.briderio.data.entity.AnnotationEntity

/**
 * Kind 5: a tap on a sticky note in the search list goes to its 1-based page, clears the query
 * and closes the list (the note twin of handleHighlightClick).
 */
class AnnotationClickAction(
    private val annotation: AnnotationEntity,
    private val selectedIndex: MutableIntState,
    private val draftText: MutableState<String>,
    private val showEditor: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            5 -> {
                selectedIndex.intValue = annotation.page
                draftText.value = ""
                showEditor.value = false
            }
            else -> showEditor.value = false
        }
    }
}
