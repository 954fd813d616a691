/*
 * Renders one small piece of a dialog or screen, chosen by an integer and built around one shared
 * MutableState. Cancel buttons get a click handler remembered over that state. Text fields read
 * the state as a String and send each edit back through a remembered setter. The FAB icon and the
 * dropdown arrow read it as a Boolean. The note dialog's title, save and cancel buttons complete
 * the set. Callers build an instance with the state and kind and call invoke during composition. A
 * fresh instance per recomposition costs little, because the handlers live in remember slots
 * rather than in the object.
 */
package app.ui.library

import androidx.compose.animation.AnimatedContent
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import ui.reader.NoteDialogLabels
import ui.reader.StateSetterCallback
import app.navigation.StateSetterLambda

/**
 * Composable content for the library screen, the metadata sheet and the reader screen;
 * [kind] selects which piece is shown and how it uses [state].
 */
class LibraryDialogParts(
    val state: MutableState<*>,
    val kind: Int
) {
    /**
     * Branches that show the value read state.value during composition, so Compose recomposes them
     * when the state changes. Branches that only build a click handler never read it.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        // kind must match the state's value type: branches 1, 11, 13 and 15 cast to String, and 8
        // and 14 cast to Boolean, so a mismatched or null value throws during composition. Any
        // kind outside 0..17, negatives included, falls to the last branch.
        when (kind) {
            // remember has no keys, so each callback is built once for this call site and keeps
            // the state it first captured.
            0 -> { TextButton(onClick = remember { MutableStateSetter(state, 5) }, content = LibraryScreenComposables.cancelRenameDocument) }
            // The field is controlled: it displays state.value and hands each edit to the
            // remembered setter, so typed text appears only once that setter has written the state
            // back.
            1 -> { val v = state.value as String; val set = remember { StateSetterLambda(state, 2) }; OutlinedTextField(value = v, onValueChange = { set(it) }, label = LibraryScreenComposables.newFolderNameLabel, singleLine = true) }
            2 -> { TextButton(onClick = remember { MutableStateSetter(state, 7) }, content = LibraryScreenComposables.cancelLabels) }
            3 -> { TextButton(onClick = remember { MutableStateSetter(state, 9) }, content = LibraryScreenComposables.cancelMove) }
            4 -> { TextButton(onClick = remember { MutableStateSetter(state, 11) }, content = LibraryScreenComposables.cancelRestore) }
            5 -> { TextButton(onClick = remember { MutableStateSetter(state, 13) }, content = LibraryScreenComposables.cancelDeleteFolder) }
            6 -> { TextButton(onClick = remember { MutableStateSetter(state, 15) }, content = LibraryScreenComposables.cancelDeleteDocument) }
            7 -> { TextButton(onClick = remember { MutableStateSetter(state, 17) }, content = LibraryScreenComposables.closeAbout) }
            // The Boolean is the target state, so flipping it animates the icon change.
            8 -> { AnimatedContent(targetState = state.value as Boolean, transitionSpec = FabIconTransitions.scaleAndFade, label = "fabIcon", content = LibraryScreenComposables.fabIconContent) }
            9 -> { TextButton(onClick = remember { MutableStateSetter(state, 27) }, content = LibraryScreenComposables.cancelPermissionNote) }
            10 -> { TextButton(onClick = remember { MutableStateSetter(state, 29) }, content = LibraryScreenComposables.cancelRenameFolder) }
            // Same controlled-field pattern as branch 1, with its own setter index and the
            // folder-name label.
            11 -> { val v = state.value as String; val set = remember { StateSetterLambda(state, 5) }; OutlinedTextField(value = v, onValueChange = { set(it) }, label = LibraryScreenComposables.folderNameLabel, singleLine = true) }
            // Branches 12 and 17, and the fallback, remember a StateToggleAction instead of a
            // MutableStateSetter as their click handler.
            12 -> { TextButton(onClick = remember { StateToggleAction(state, 1) }, content = LibraryScreenComposables.cancelRenameTag) }
            13 -> { val v = state.value as String; val set = remember { StateSetterLambda(state, 6) }; OutlinedTextField(value = v, onValueChange = { set(it) }, label = LibraryScreenComposables.labelsFieldLabel, singleLine = true) }
            // This branch only draws the arrow for the current expanded value and never writes the
            // state.
            14 -> { ExposedDropdownMenuDefaults.TrailingIcon(expanded = state.value as Boolean) }
            // Unlike the other fields, this one sets no singleLine, so it keeps the default and
            // allows line breaks.
            15 -> { val v = state.value as String; val set = remember { StateSetterCallback(state, 24) }; OutlinedTextField(value = v, onValueChange = { set(it) }, label = NoteDialogLabels.notePlaceholderLabel) }
            // Only this branch accepts a null value, which selects the second string.
            16 -> { Text(if (state.value != null) stringResource(2131623970) else stringResource(2131623974)) }
            // The save action is a filled Button while every other action here is a TextButton,
            // which sets it apart from cancel.
            17 -> { Button(onClick = remember { StateToggleAction(state, 18) }, content = NoteDialogLabels.saveButtonLabel) }
            else -> { TextButton(onClick = remember { StateToggleAction(state, 20) }, content = NoteDialogLabels.cancelButtonLabel) }
        }
    }
}
