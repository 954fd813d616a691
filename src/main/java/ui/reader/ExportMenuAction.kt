/*
 * On invoke, exports the document named by title to the path held in exportPathState, with
 * formatIndex choosing the file extension.
 */
package ui.reader

import android.content.Context
import androidx.compose.runtime.MutableState
import app.export.exportToFile

/**
 * Callback for export in the chosen format.
 */
@PublishedApi
internal class ExportMenuAction(
    private val context: Context,
    private val title: String,
    private val exportPathState: MutableState<String?>,
    private val formatIndex: Int
) : Function0<Unit> {
    /**
     * The path is read at call time, so later writes to the state are used.
     */
    override fun invoke() {
        // 0 gives pdf and 1 gives txt; any other index, such as 5 or -1, falls back to md.
        when (formatIndex) {
            0 -> exportToFile(context, exportPathState.value, title, "pdf")
            1 -> exportToFile(context, exportPathState.value, title, "txt")
            else -> exportToFile(context, exportPathState.value, title, "md")
        }
    }
}
