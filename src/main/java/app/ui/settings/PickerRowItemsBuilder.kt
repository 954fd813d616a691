/*
 * Emits one lazy-list row per path entry, and each row is drawn by ItemsLambda with the state and
 * callback.
 */
package app.ui.settings

import app.dictionary.FolderPickerState
import app.ui.library.ItemKeyFunction
import app.ui.library.ItemsLambda

class PickerRowItemsBuilder(private val state: FolderPickerState,
                            private val callback: SettingsToggleHandler)
    : Function1<androidx.compose.foundation.lazy.LazyListScope, Unit> {
    override fun invoke(scope: androidx.compose.foundation.lazy.LazyListScope) {
        // The path is read once per call, so the row count is this list's size at that moment.
        // With a null key, rows are keyed by their index.
        val entries = state.path
        // No key; every crumb gets its class name as content type.
        scope.items(entries.size, null,
                    ItemKeyFunction(entries, 7),
                    { index -> ItemsLambda(entries, state, callback, 2)(this, index) })
    }
}
