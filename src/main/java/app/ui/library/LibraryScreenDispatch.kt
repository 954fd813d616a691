/*
 * Draws one of several library screen pieces chosen by an integer, from three loosely typed
 * arguments whose meaning depends on that integer. Each case casts the arguments to what its
 * target takes, so a mismatched combination throws ClassCastException during composition. Cases 0
 * to 2 forward to LibraryParts composables, case 3 shows a one-button dialog, and the fallback
 * runs composable content under a back stack entry's owners with saveable state kept in the
 * holder.
 */
package app.ui.library

import app.navigation.NavActions
import app.navigation.ScreenActions
import android.content.Context
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.LocalOwnersProvider
import app.dictionary.DriveDocumentItem
import app.dictionary.LibraryViewModel
import br.com.briderio.R

internal class LibraryScreenDispatch(
    private val firstArg: Any,
    private val secondArg: Any,
    private val thirdArg: Function<*>,
    private val switchIndex: Int,
) {

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // Indexes 0–3 map to fixed targets. Any other value falls through to the entry content.
        when (switchIndex) {
            0 -> LibraryParts.DriveItemCard(
                firstArg as DriveDocumentItem,
                secondArg as () -> Unit,
                thirdArg as () -> Unit,
            )

            1 -> LibraryParts.DriveTabBody(
                firstArg as LibraryViewModel,
                secondArg as Context,
                thirdArg as ScreenActions,
            )

            2 -> LibraryParts.DriveStatusRow(
                firstArg as LibraryViewModel,
                secondArg as ScreenActions,
                thirdArg as () -> Unit,
            )

            // A message with one button that runs the navigation action.
            3 -> {
                val onClose = thirdArg as NavActions
                // Dismissing the dialog and pressing its button both call the same action, so the
                // dialog stays on screen until that action stops it being composed.
                AlertDialog(
                    onDismissRequest = { onClose() },
                    title = { Text(firstArg as String) },
                    text = { Text(secondArg as String) },
                    confirmButton = { TextButton(onClick = { onClose() }) { Text(stringResource(R.string.library_close)) } }
                )
            }

            else -> (firstArg as NavBackStackEntry).LocalOwnersProvider(
                secondArg as SaveableStateHolder,
                thirdArg as @Composable () -> Unit,
            )
        }
    }
}
