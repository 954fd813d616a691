package app.ui.library

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.dictionary.ReaderViewModel
import br.com.briderio.data.entity.FolderEntity

class FolderGridItem(
    private val folders: List<FolderEntity>,
    private val selectedFolderId: MutableState<Long?>,
    private val actions: ReaderViewModel,
    private val renameState: MutableState<Any?>,
    private val moveState: MutableState<Any?>,
    private val deleteState: MutableState<Any?>,
    private val folderCounts: Map<Long, Any?>,
) : (LazyGridItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(gridItemScope: LazyGridItemScope, index: Int, composer: Composer, i: Int) {
        var changed = i
        var changed2 = changed
        // An unknown change state for the grid scope is resolved through the composer: 4 means
        // changed, 2 means unchanged.
        if ((changed and 14) == 0) {
            changed2 = changed or (if (composer.changed(gridItemScope)) 4 else 2)
        }
        if ((changed2 and 112) == 0) {
            changed2 = changed2 or (if (composer.changed(index)) 32 else 16)
        }
        // The body is skipped only when every tracked input is reported unchanged and skipping is
        // allowed.
        if ((changed2 and 731) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val folder = folders[index]
            val value = selectedFolderId.value
            // A null selection never matches, so no folder appears selected while selectedFolderId
            // is empty.
            val isSelected = value != null && value == folder.id
            // onSelect is not remembered, so a new instance is passed on every recomposition.
            val onSelect = LibraryActionLambda(6, actions, folder)
            composer.startReplaceableGroup(370713257)
            // The rename and delete callbacks are remembered per folder and rebuilt only when the
            // folder changes.
            val changed3 = composer.changed(folder)
            var currentValue = composer.rememberedValue()
            if (changed3 || currentValue == Composer.Empty) {
                currentValue = ClickAction(folder, renameState, moveState)
                composer.updateRememberedValue(currentValue)
            }
            val onRename = currentValue as () -> Unit
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(370713323)
            val changed4 = composer.changed(folder)
            var currentValue2 = composer.rememberedValue()
            if (changed4 || currentValue2 == Composer.Empty) {
                currentValue2 = LibraryActionLambda(7, folder, deleteState)
                composer.updateRememberedValue(currentValue2)
            }
            val onDelete = currentValue2 as () -> Unit
            composer.endReplaceableGroup()
            FolderCard(
                folder = folder,
                isSelected = isSelected,
                onSelect = onSelect,
                onRename = onRename,
                onDelete = onDelete,
                documentCount = CallbackLambda(0, folderCounts, folder),
                composer = composer,
                i = 0,
            )
        }
    }
}
