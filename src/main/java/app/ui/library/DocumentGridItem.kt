package app.ui.library

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.dictionary.ReaderViewModel
import app.navigation.ScreenActions
import br.com.briderio.data.dao.DocumentSummary
import br.com.briderio.data.entity.FolderEntity

class DocumentGridItem(
    private val summaries: List<DocumentSummary>,
    private val context: Context,
    private val query: State<String>,
    private val summaryActions: ScreenActions,
    private val selectedId: MutableState<String?>,
    private val activeId: MutableState<String?>,
    private val folder: State<FolderEntity?>,
    private val renaming: MutableState<Boolean>,
    private val renameText: MutableState<String>,
    private val moving: MutableState<Boolean>,
    private val moveTarget: MutableState<String?>,
    private val deleting: MutableState<Boolean>,
    private val actions: ReaderViewModel,
    private val folderMap: Map<String, Any?>,
    private val menuOpen: MutableState<Boolean>,
    private val menuAnchor: MutableState<Any?>,
    private val summaryFolders: Map<String, Any?>,
    private val pending: MutableState<Any?>,
) : (LazyGridItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(gridItemScope: LazyGridItemScope, index: Int, composer: Composer, i: Int) {
        var changed = i
        var changed2 = changed
        // A zero in the grid scope's bit slot means its change state is unknown, so the composer
        // is asked and 4 (changed) or 2 (unchanged) is recorded.
        if ((changed and 14) == 0) {
            changed2 = changed or (if (composer.changed(gridItemScope)) 4 else 2)
        }
        // The index gets the same treatment in the next slot: 32 when changed, 16 when unchanged.
        if ((changed2 and 112) == 0) {
            changed2 = changed2 or (if (composer.changed(index)) 32 else 16)
        }
        // The body is skipped only when the mask reports every tracked input unchanged and the
        // composer allows skipping. Otherwise everything below runs again.
        if ((changed2 and 731) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The index must lie within summaries, or this throws.
            val item = summaries[index]
            // Selection and activity are plain equality checks against item.id.
            val isSelected = selectedId.value == item.id
            val isActive = activeId.value == item.id
            val isInFolder = folder.value != null
            val value = query.value
            // Each remembered callback lives in its own replaceable group with a distinct key, so
            // their remembered slots never mix.
            composer.startReplaceableGroup(370713955)
            // The continue-reading action is rebuilt only when the query state, summaryActions or
            // item changes. Otherwise the remembered instance is reused and its identity stays
            // stable.
            val changed3 = composer.changed(query)
            val changed4 = changed3 or composer.changed(summaryActions)
            val changed5 = changed4 or composer.changed(item)
            var currentValue = composer.rememberedValue()
            if (changed5 || currentValue == Composer.Empty) {
                currentValue = ClickAction(summaryActions, item, query, 6)
                composer.updateRememberedValue(currentValue)
            }
            val onContinueReading = currentValue as () -> Unit
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(370714063)
            // The rename, move and delete callbacks depend only on the item, so the state holders
            // they capture are bound once per item.
            val changed6 = composer.changed(item)
            var currentValue2 = composer.rememberedValue()
            if (changed6 || currentValue2 == Composer.Empty) {
                currentValue2 = ToggleAction(item, renaming, renameText, 0)
                composer.updateRememberedValue(currentValue2)
            }
            val onRename = currentValue2 as () -> Unit
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(370714188)
            val changed7 = composer.changed(item)
            var currentValue3 = composer.rememberedValue()
            if (changed7 || currentValue3 == Composer.Empty) {
                currentValue3 = ToggleAction(item, moving, moveTarget, 1)
                composer.updateRememberedValue(currentValue3)
            }
            val onMove = currentValue3 as () -> Unit
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(370714281)
            val changed8 = composer.changed(item)
            var currentValue4 = composer.rememberedValue()
            if (changed8 || currentValue4 == Composer.Empty) {
                currentValue4 = LibraryActionLambda(8, item, deleting)
                composer.updateRememberedValue(currentValue4)
            }
            val onDelete = currentValue4 as () -> Unit
            composer.endReplaceableGroup()
            // The ActionCallback and drag-related callbacks below are not remembered. New
            // instances are passed on every recomposition.
            DocumentCard(
                item = item,
                isSelected = isSelected,
                isActive = isActive,
                isInFolder = isInFolder,
                query = value,
                context = context,
                onContinueReading = onContinueReading,
                onRename = onRename,
                onMove = onMove,
                onDelete = onDelete,
                onToggleFavorite = ActionCallback(actions, item, 0),
                onEditAffiliation = ActionCallback(actions, item, 1),
                onToggleNotes = ActionCallback(actions, item, 2),
                onToggleSpotify = ActionCallback(actions, item, 3),
                onPointerEvent = CallbackLambda(2, actions, item),
                onStartDrag = CallbackLambda(1, folderMap, item),
                onUpdate = LibraryEffectLambda(folderMap, item, menuOpen, selectedId, menuAnchor, 0),
                onDrag = HitTestLambda(folderMap, summaryFolders, menuOpen, item, activeId, pending),
                onDrop = LayoutStateHolder(actions, item, activeId, pending, selectedId, 0),
                composer = composer,
                i = 262144,
                0,
            )
        }
    }
}
