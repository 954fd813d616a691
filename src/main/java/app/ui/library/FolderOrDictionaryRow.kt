/*
 * Renders one row of either the move-to-folder list or the dictionary download list from one
 * untyped argument list, so a single call site can draw both kinds of row. Each argument slot is
 * reinterpreted per kind.
 */
package app.ui.library

import androidx.compose.runtime.Composable
import br.com.briderio.data.entity.FolderEntity
import app.ui.settings.DictionaryItemRow

@Composable
internal fun FolderOrDictionaryRow(
    kind: Int,
    entity: Any?,
    flag: Boolean,
    label: Any?,
    callback: Any?,
    onClick: Any?,
    content: Any?
) {
    // kind 0 routes the arguments to MoveToFolderRow and any other value to DictionaryItemRow. A
    // wrong argument type throws at its cast. Only callback may be null, and only when kind isn't
    // 0.
    return when (kind) {
        // Here flag becomes the bold current-folder marker, while in the other branch it is the
        // downloaded flag. Clicking the row runs onMoveHere and then onDismiss.
        0 -> MoveToFolderRow(
            folder = entity as br.com.briderio.data.entity.FolderEntity,
            isCurrent = flag,
            onSelectFolder = label as LibraryActionLambda,
            onDismiss = callback as () -> Unit,
            onMoveHere = onClick as () -> Unit,
            onPick = content as DocumentActions
        )
        else -> DictionaryItemRow(
            langName = entity as String,
            langCode = label as String,
            downloaded = flag,
            progress = callback as Int?,
            onDownload = onClick as () -> Unit,
            onDelete = content as () -> Unit
        )
    }
}
