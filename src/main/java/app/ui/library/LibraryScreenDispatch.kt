package app.ui.library

import app.navigation.NavActions
import app.navigation.ScreenActions
import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.saveable.SaveableStateHolder
import helpers.CoroutineUtils
import app.dictionary.DriveDocumentItem
import app.dictionary.ReaderViewModel
import navigation.BackStackEntry

/**
 * One class serves five composables. switchIndex picks which one, and the three arguments must
 * match that branch's expected types.
 */
internal class LibraryScreenDispatch(
    private val firstArg: Any,
    private val secondArg: Any,
    private val thirdArg: Function<*>,
    private val switchIndex: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        // Indexes 0–3 map to fixed targets. Any other value falls through to EntryContent.
        when (switchIndex) {
            0 -> DocumentTitleText.DriveItemCard(
                firstArg as DriveDocumentItem,
                secondArg as ScreenCallbackHolder,
                thirdArg as ScreenCallbackHolder,
            )

            1 -> DocumentTitleText.ReaderContent(
                firstArg as ReaderViewModel,
                secondArg as Context,
                thirdArg as ScreenActions,
            )

            2 -> DocumentTitleText.ReaderActions(
                firstArg as ReaderViewModel,
                secondArg as ScreenActions,
                thirdArg as () -> Unit,
            )

            3 -> CoroutineUtils.MessageDialog(
                firstArg as String,
                secondArg as String,
                thirdArg as NavActions,
            )

            else -> CoroutineUtils.EntryContent(
                firstArg as BackStackEntry,
                secondArg as SaveableStateHolder,
                thirdArg as ComposableLambda,
            )
        }
    }
}
