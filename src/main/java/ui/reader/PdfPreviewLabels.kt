package ui.reader

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import br.com.briderio.R

/** Labels of the note dialogs of the reader and the library, read by name. */
object PdfPreviewComposables {
    /** The dismiss button of the excerpt note dialog (ActionButtonContent kind 0). */
    val highlightNoteCancelLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.highlight_note_cancel)) }

    /** Placeholder of the note field (NoteDialogContent). */
    val highlightNotePlaceholder: @Composable () -> Unit = { Text(stringResource(R.string.highlight_note_placeholder)) }

    // Labels of library dialogs: the note field, Salvar and Cancelar (FabLambda), Salvar (LibraryScreenLambda), Fechar (ScreenLambda).
    val labelLine455: @Composable () -> Unit = highlightNotePlaceholder
    val buttonLine803: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.confirm_save)) }
    val textButtonLine834: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.menu_library_cancel)) }
    val buttonText: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.confirm_save)) }
    val readerButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.library_close)) }
}
