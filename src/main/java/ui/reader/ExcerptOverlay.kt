/*
 * Shows a selected excerpt over the reader as a dimmed full-screen scrim with a dark card, and
 * runs the note dialog that saves it. The caller's selection state drives the overlay: it renders
 * only while that state holds a Pair with non-blank text, and closing it sets the state back to
 * null. Saving goes through ExcerptNoteDialog, which is built on NoteDialogFrame. The overlay
 * remembers the note state, clears it when the dialog opens and reads it on save. The shared
 * dialog properties and margin give text-field dialogs the full screen width, less their side
 * margins.
 */
package ui.reader

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dictionary.ReaderViewModel
import br.com.briderio.R

/**
 * The result of a SELECT crop, shown while [selection] holds Pair(1-based page, text): the text,
 * "Fichar Texto", which saves it as an excerpt of that page with a note typed in the note
 * dialog, and "Traduzir / Definir", which hands the text to [onTranslate]. A tap outside closes it.
 */
@Composable
fun ExcerptOverlay(
    viewModel: ReaderViewModel,
    selection: MutableState<Any?>,
    onTranslate: (String) -> Unit,
) {
    // A null or non-Pair value returns before any remember call, so nothing is composed. page
    // stays untyped until the save casts it to Int.
    val (page, text) = selection.value as? Pair<*, *> ?: return
    val excerpt = (text as? String).orEmpty()
    // Blank text, such as a crop of only spaces, also shows nothing, although selection keeps its
    // value.
    if (excerpt.isBlank()) return
    // Clearing selection is what hides the overlay on the next recomposition.
    val close = { selection.value = null }
    // noteDialog and note are remembered here, so they survive recomposition while the overlay
    // stays shown.
    val noteDialog = remember { mutableStateOf(false) }
    val note = remember { mutableStateOf("") }
    // The scrim fills the screen and closes on any tap outside the card. indication is null, so
    // the tap shows no ripple.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.45f))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { close() },
        contentAlignment = Alignment.Center,
    ) {
        // The card's empty click handler consumes taps on the card, so they never reach the scrim
        // and close the overlay.
        Surface(
            modifier = Modifier.padding(24.dp).clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {},
            shape = RoundedCornerShape(16.dp),
            color = Color(0xFF1F2937),
            contentColor = Color.White,
        ) {
            Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                BoldTitleLambda()
                // Long excerpts scroll inside a box capped at 240 dp instead of growing the card.
                Text(
                    text = excerpt,
                    modifier = Modifier.heightIn(max = 240.dp).verticalScroll(rememberScrollState()),
                    fontSize = 14.sp,
                )
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally)) {
                    // The save button clears any earlier note and opens the note dialog. The
                    // overlay stays open beneath it.
                    Button(
                        onClick = { note.value = ""; noteDialog.value = true },
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF10B981)),
                    ) { BookmarkButtonContent() }
                    // The translate button hands over the excerpt first and then closes, so
                    // onTranslate still receives the text even though selection is cleared right
                    // after.
                    Button(
                        onClick = { onTranslate(excerpt); close() },
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF3B82F6)),
                    ) { TranslateButtonLabel.instance(this) }
                }
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) { TouchHintContent() }
            }
        }
    }
    // The note dialog is composed outside the scrim Box, in its own dialog window on top.
    if (noteDialog.value) {
        // On save, the note is trimmed and the excerpt is saved with page cast to Int, then both
        // the dialog and the overlay close. Dismiss closes only the dialog and keeps the overlay
        // and the typed note.
        ExcerptNoteDialog(
            excerpt = excerpt,
            note = note,
            onSave = {
                viewModel.saveExcerpt(page as Int, excerpt, note.value.trim())
                noteDialog.value = false
                close()
            },
            onDismiss = { noteDialog.value = false },
        )
    }
}

/** The note dialog of an excerpt: the quoted excerpt and its note field. */
@Composable
fun ExcerptNoteDialog(excerpt: String, note: MutableState<String>, onSave: () -> Unit, onDismiss: () -> Unit) {
    // onDismiss serves both the window's own dismiss requests and the cancel button built by
    // ActionButtonContent(0, onDismiss).
    NoteDialogFrame(
        onDismiss = onDismiss,
        title = stringResource(R.string.attached_note),
        content = { NoteDialogContent(note, excerpt)() },
    ) {
        // Cancel comes first and save last in the end-aligned button row.
        ActionButtonContent(0, onDismiss)()
        TextButton(onClick = onSave) { HighlightNoteConfirmText() }
    }
}

/**
 * The window of a dialog with a text field takes the screen's width (its card keeps
 * [textFieldDialogMargin]), so the window is measured at one width: measured at two, the field
 * asks for a new layout after every pass and the dialog never settles.
 */
val textFieldDialogProperties = DialogProperties(usePlatformDefaultWidth = false)
/**
 * Applied to the card, so the card keeps 24 dp from each screen edge while the window spans the
 * full width.
 */
val textFieldDialogMargin = Modifier.padding(horizontal = 24.dp)

/** A dialog of a title, a content with a multi-line field and a row of buttons at the end. */
@Composable
fun NoteDialogFrame(onDismiss: () -> Unit, title: String, content: @Composable () -> Unit, buttons: @Composable RowScope.() -> Unit) {
    // Dismiss requests from the window, such as back or a tap outside, go to onDismiss.
    Dialog(onDismissRequest = onDismiss, properties = textFieldDialogProperties) {
        Surface(modifier = textFieldDialogMargin, shape = RoundedCornerShape(28.dp), tonalElevation = 6.dp) {
            // The title, the caller's content and the buttons stack 16 dp apart inside 24 dp of
            // padding.
            Column(modifier = Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                Text(title, style = MaterialTheme.typography.headlineSmall)
                content()
                // The caller's RowScope lambda places the buttons, end-aligned and vertically
                // centred.
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically, content = buttons)
            }
        }
    }
}

/** Label of the note dialog's confirm button. */
@Composable
fun HighlightNoteConfirmText() {
    // Shows highlight_note_save, here used as the save label of the excerpt note dialog.
    Text(stringResource(R.string.highlight_note_save))
}
