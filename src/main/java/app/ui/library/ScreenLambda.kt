/*
 * Packs many small callbacks into one class chosen by kind: the composable invoke draws dialog
 * buttons or navigation destination content, and the two-argument invoke handles a drag step or a
 * selection update. The two stored values are untyped, and each branch casts them to the types it
 * needs, so a kind paired with the wrong values fails with ClassCastException when it is called.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui.library

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.Button
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator
import ui.reader.NoteDialogLabels
import reader.ThicknessDialogLabels
import app.dictionary.LibraryViewModel
import app.dictionary.ReaderViewModel
import kotlin.jvm.internal.Lambda

/**
 * Arity 2 and Function2 let an instance stand in for two-argument callbacks, such as the onDrag
 * handler that DragGestureSuspend builds with kind 0.
 */
class ScreenLambda : Lambda<Unit>, Function2<Any?, Any?, Unit> {

    // Selects which body invoke runs.
    @JvmField
    val kind: Int
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?

    constructor(kind: Int, a: Any?, b: Any?) : super(2) {
        this.kind = kind
        first = a
        second = b
    }

    /**
     * Fixes kind to 3 and swaps the order: a goes to second, which receives the label, and b goes
     * to first, which receives the index and label pair.
     */
    constructor(a: MutableState<*>, b: MutableState<*>) : super(2) {
        kind = 3
        second = a
        first = b
    }


    /** The composable kinds: dialog buttons, and the NavHost and DialogHost entry contents. */
    @Composable
    operator fun invoke() {
        // Kinds 1, 2, 4, 5 and 6 have their own branches; every other kind renders NavHost
        // destination content.
        when (kind) {
            // The restore dialog's confirm button.
            1 -> {
                val enabled = second as MutableState<Any?>
                val filePickerLauncher = first as ActivityResultLauncher<String>
                TextButton(onClick = ImportMenuAction(filePickerLauncher, enabled, 0), content = LibraryComposables.importButtonContent)
            }
            // The confirm button for deleting the open folder.
            2 -> TextButton(
                onClick = DismissAndClearAction(first as LibraryViewModel, second as MutableState<Any?>, 0),
                content = LibraryComposables.actionButtonContent
            )
            // The close button of the reader's dictionary dialog.
            4 -> {
                val dictionaryViewModel = first as ReaderViewModel
                val dialogState = second as MutableState<Boolean>
                TextButton(onClick = LibraryActionLambda(16, dictionaryViewModel, dialogState), content = NoteDialogLabels.closeButtonLabel)
            }
            // The custom thickness dialog's confirm button.
            5 -> {
                val onConfirm = first as Function1<*, *>
                // Keyed on onConfirm, so the click action and its captured float state are rebuilt
                // only when onConfirm changes.
                val onClick = remember(onConfirm) { LibraryActionLambda(18, onConfirm, second as MutableFloatState) }
                Button(onClick = onClick, content = ThicknessDialogLabels.thicknessButtonContent)
            }
            // A dialog destination's content.
            6 -> {
                val content: @Composable (NavBackStackEntry) -> Unit = (first as DialogNavigator.Destination).content
                content(second as NavBackStackEntry)
            }
            // A NavHost destination's content.
            else -> {
                val entry = first as NavBackStackEntry
                val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
                    (entry.destination as ComposeNavigator.Destination).content
                // The destination's content runs as an extension of the animated scope and
                // receives the back stack entry.
                content(second as AnimatedContentScope, entry)
            }
        }
    }

    /**
     * Only kinds 0 and 3 do anything here; every other kind returns without effect.
     */
    override fun invoke(firstArgument: Any?, secondArgument: Any?) {
        when (kind) {
            0 -> run {
                val change = firstArgument as PointerInputChange
                val dragAmount = secondArgument as Offset
                // Consuming the change marks this move as handled for other pointer handlers.
                change.consume()
                val mutableOffset = second as MutableState<Offset>
                // The offset adds up over each step: (10, 20) plus a drag of (3, -5) gives (13,
                // 15).
                mutableOffset.value = mutableOffset.value + dragAmount
                (first as DragMoveAction).invoke(dragAmount)
            }
            3 -> run {
                val index = firstArgument as Int
                // The label is written to second before the pair goes to first; (2, "Work") sets
                // them to "Work" and (2, "Work").
                val label = secondArgument as String
                (second as MutableState<String>).value = label
                (first as MutableState<Pair<Int, String>>).value = Pair(index, label)
            }
            else -> Unit
        }
    }
}
