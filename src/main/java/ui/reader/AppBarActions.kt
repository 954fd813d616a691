/*
 * Shows two icon buttons with a text label between them that formats the shared float state into a
 * string resource. Both buttons wrap that same state in a StateToggleAction, which gets 28 for the
 * leading button and 29 for the trailing one.
 */
package ui.reader

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.ui.library.LibraryComposables
import app.ui.library.StateToggleAction

class AppBarActions(
    private val state: MutableState<Float>,
) {
    /**
     * The suppression covers the casts of state to MutableState<Any?> below, which type erasure
     * leaves unchecked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun RowScope.content() {
        // remember keeps one click handler per button across recompositions; the size sits
        // between the two buttons.
        IconButton(
            onClick = remember { StateToggleAction(state as MutableState<Any?>, 28) },
            content = LibraryComposables.leadingActionIcon,
        )
        outlinedButtonLabel()
        IconButton(
            onClick = remember { StateToggleAction(state as MutableState<Any?>, 29) },
            content = LibraryComposables.trailingActionIcon,
        )
    }

    @Composable
    fun RowScope.outlinedButtonLabel() {
        // Reading state.value here makes the label recompose whenever the state changes.
        Text(
            stringResource(
                2131624280,
                state.value,
            ),
        )
    }
}
