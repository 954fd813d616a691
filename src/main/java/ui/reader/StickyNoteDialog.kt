/*
 * Shows a single dialog for either a new note or a saved one, chosen by which state is set, and
 * draws nothing when both are null. The typed text lives in a local state. Closing a new note
 * clears it and resets the display mode, while closing a saved note runs ReaderActionLambda with
 * kind 1. Confirming adds a new note through the view model, or copies the text into the draft and
 * runs kind 0.
 */
package ui.reader

import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.dictionary.ReaderViewModel
import br.com.briderio.R

/**
 * The sticky note dialog. [pendingNote] holds Triple(page, x, y) of a note placed with the note
 * tool (NoteStateHandler) and not saved yet; [activeNote] the Pair(page, id) of a saved note opened by NoteEditCallback, with its text
 * in [noteDraft]. Saving an open note goes through ReaderActionLambda; it can be deleted too.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun StickyNoteDialog(
    viewModel: ReaderViewModel,
    pendingNote: MutableState<Any?>,
    activeNote: MutableState<Any?>,
    noteDraft: MutableState<Any?>,
) {
    val pending = pendingNote.value as Triple<Int, Float, Float>?
    val active = activeNote.value as Pair<*, Long>?
    if (pending == null && active == null) return
    // Keyed on both notes, so opening another note starts from fresh text. A new note starts
    // empty, and a saved one starts from noteDraft, with null read as empty.
    val text = remember(pending, active) { mutableStateOf(if (active != null) noteDraft.value as String? ?: "" else "") }
    val selection = activeNote as MutableState<Pair<*, Long>?>
    val draft = noteDraft as MutableState<String?>
    // close is shared by the dismiss request, the Cancel button and the save of a new note, so all
    // three leave through the same reset.
    val close = {
        if (pending != null) {
            pendingNote.value = null
            viewModel.resetDisplayMode()
        } else {
            ReaderActionLambda(viewModel, selection, draft, 1).invoke()
        }
    }
    NoteDialogFrame(
        onDismiss = close,
        title = stringResource(R.string.note_dialog_title),
        content = { ReaderSearchField(text) },
    ) {
        // The delete button appears only for a saved note. It deletes the note by its id and then
        // closes through kind 1, just as Cancel does.
        if (active != null) {
            IconButton(onClick = {
                viewModel.deleteNote(active.second)
                ReaderActionLambda(viewModel, selection, draft, 1).invoke()
            }) { AnnotationSheetDeleteIcon() }
        }
        TextButton(onClick = close) { Text(stringResource(R.string.highlight_note_cancel)) }
        TextButton(onClick = {
            if (pending != null) {
                // pending.second and pending.third are the placed x and y. A new note's text is
                // trimmed here, while an edited note's text goes to the draft as typed.
                viewModel.addNote(pending.first, pending.second, pending.third, text.value.trim())
                close()
            } else {
                // The draft is written first, so ReaderActionLambda, which is given the same draft
                // state, sees the edited text.
                draft.value = text.value
                ReaderActionLambda(viewModel, selection, draft, 0).invoke()
            }
        }) { HighlightNoteConfirmText() }
    }
}
