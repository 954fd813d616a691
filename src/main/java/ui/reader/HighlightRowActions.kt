package ui.reader

import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource

import br.com.briderio.R
import br.com.briderio.data.entity.HighlightEntity

/**
 * Ações disponíveis para cada item de destaque.
 *
 * @param actions Callback invocado quando o botão de anotação do destaque é clicado
 * @param highlight O destaque selecionado
 * @param callbacks Tratador acionado pelo segundo botão para o destaque atual
 * @see AnnotationHandler
 * @see NoteIndicator
 */
@Composable
fun HighlightRowActions(
    actions: (HighlightEntity) -> Unit,
    highlight: HighlightEntity,
    callbacks: (HighlightEntity) -> Unit
) =
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Both buttons capture the highlight of this row.
        IconButton(onClick = { actions(highlight) }) {
            // The tint shows whether the note is non-blank. Tapping it always calls actions, with
            // or without a note.
            NoteIndicator(highlight)
        }
        // callbacks is invoked directly with the highlight, so AnnotationHandler must be callable
        // with a HighlightEntity.
        IconButton(onClick = { callbacks(highlight) }) {
            Icon(Icons.Default.Share, contentDescription = stringResource(R.string.share_status))
        }
    }
