/*
 * Three callbacks, shaped as function types, that the page layer calls for sticky-note gestures
 * and that write the note state owned by the reader screen. Each takes a kind. Kind 0 performs the
 * action, while any other kind clears the related state or does nothing. Starting a new note
 * clears activeNote, so the dialog never holds an open and a pending note from the same tap.
 * Editing sets activeNote and noteDraft together, so the draft always belongs to the chosen note.
 */
package ui.reader

import androidx.compose.runtime.MutableState
import app.dictionary.ReaderViewModel
import br.com.briderio.data.entity.AnnotationEntity

/**
 * Kind 0: a tap on a sticky note marker opens it for editing: [activeNote] gets
 * Pair(page, id), the selection ReaderActionLambda saves, and [noteDraft] its text.
 */
class NoteEditCallback(
    private val kind: Int,
    private val noteDraft: MutableState<Any?>,
    private val activeNote: MutableState<Any?>,
) : (AnnotationEntity) -> Unit {
    override fun invoke(annotation: AnnotationEntity) {
        when (kind) {
            0 -> {
                // The page is stored with the id, so a save can be made without searching for the
                // note.
                activeNote.value = Pair(annotation.page, annotation.id)
                noteDraft.value = annotation.text
            }
            else -> activeNote.value = null
        }
    }
}

/**
 * Kind 0: a tap with the note tool on a 1-based page at (x, y) of the page image starts a new
 * sticky note there: [pendingNote] holds Triple(page, x, y) of the unsaved note, and no other
 * note stays open.
 */
class NoteStateHandler(
    private val pendingNote: MutableState<Any?>,
    private val activeNote: MutableState<Any?>,
    private val kind: Int,
) : (Int, Float, Float) -> Unit {
    override fun invoke(page: Int, x: Float, y: Float) {
        when (kind) {
            0 -> {
                // The open note is cleared before the pending one is set, so any other note stays
                // closed.
                activeNote.value = null
                pendingNote.value = Triple(page, x, y)
            }
            else -> pendingNote.value = null
        }
    }
}

/** Kind 0: a long press on a sticky note marker deletes the note. */
class BadgeClickHandler(
    private val viewModel: ReaderViewModel,
    private val kind: Int,
) : (AnnotationEntity) -> Unit {
    override fun invoke(annotation: AnnotationEntity) {
        when (kind) {
            // The note is deleted by id through the view model. Only kind 0 deletes.
            0 -> viewModel.deleteNote(annotation.id)
            else -> Unit
        }
    }
}
