package ui.reader

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp

import br.com.briderio.data.entity.AnnotationEntity
import br.com.briderio.data.entity.HighlightEntity

/**
 * Renderiza uma lista de itens de destaque com padding de 16dp.
 *
 * @param annotations Lista de anotações filtradas
 * @param highlights Lista de entidades de destaque a serem exibidas
 * @param jumpPage Estado mutável da página (base 1) para onde a leitura salta
 * @param showDialog Estado mutable controlando a visibilidade dos diálogos relacionados a destaques
 * @param query Estado mutable contendo a consulta de filtro
 * @see HighlightItem
 */
@Composable
fun HighlightList(
    annotations: ArrayList<AnnotationEntity>,
    highlights: ArrayList<HighlightEntity>,
    jumpPage: MutableIntState,
    showDialog: MutableState<Boolean>,
    query: MutableState<String>
) =
    LazyColumn(contentPadding = PaddingValues(16.dp)) {
        // Items are keyed by position, with indices 0 until highlights.size. An empty list renders
        // an empty column. The filtered notes follow the excerpts.
        items(highlights.size) { index ->
            HighlightItem(index, highlights, jumpPage, showDialog, query)
        }
        items(annotations.size) { index ->
            AnnotationItemContent(annotations, jumpPage, query, showDialog).invoke(this, index)
        }
    }
