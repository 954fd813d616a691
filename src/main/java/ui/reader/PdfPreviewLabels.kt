/*
 * Compose label slots for the note dialogs. Each value is a composable lambda that draws a Text
 * from a string resource resolved when it composes, so the label follows the current locale. The
 * RowScope values fit button content slots, and the plain ones fit text field placeholder slots.
 * notePlaceholderLabel is the same lambda object as highlightNotePlaceholder, so both always draw
 * the same text.
 */
package ui.reader

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import br.com.briderio.R

/** Labels of the note dialogs of the reader and the library, read by name. */
object NoteDialogLabels {
    /** The dismiss button of the excerpt note dialog (ActionButtonContent kind 0). */
    val highlightNoteCancelLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.highlight_note_cancel)) }

    /** Placeholder of the note field (NoteDialogContent). */
    val highlightNotePlaceholder: @Composable () -> Unit = { Text(stringResource(R.string.highlight_note_placeholder)) }

    // Labels of library dialogs: the note field, Salvar and Cancelar (LibraryDialogParts), Salvar (LibraryScreenLambda), Fechar (ScreenLambda).
    val notePlaceholderLabel: @Composable () -> Unit = highlightNotePlaceholder
    /**
     * Draws the same resource as saveButtonText; changing the resource of one leaves the other as
     * it is.
     */
    val saveButtonLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.confirm_save)) }
    val cancelButtonLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.menu_library_cancel)) }
    val saveButtonText: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.confirm_save)) }
    val closeButtonLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.library_close)) }
}
