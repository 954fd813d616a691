package ui.reader

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EditNote
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import br.com.briderio.R
import br.com.briderio.data.entity.HighlightEntity
import app.ui.theme.NoteIconColor

/**
 * Exibe um ícone indicando se um destaque tem uma anotação anexada.
 *
 * @param highlight O destaque para o qual a anotação é anexada
 */
@Composable
fun NoteIndicator(highlight: HighlightEntity) =
    Icon(
        imageVector = Icons.Default.EditNote,
        contentDescription = stringResource(R.string.attached_note),
        tint = if (highlight.note.isNotBlank()) NoteIconColor else Color.Gray
    )
