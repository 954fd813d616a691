package ui.reader

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

import br.com.briderio.data.entity.AnnotationEntity
import br.com.briderio.data.entity.HighlightEntity

/**
 * Superfície que exibe anotações e destaques filtrados pela consulta.
 *
 * @param annotations Lista observável de anotações a serem filtradas
 * @param query Estado mutável contendo a string de consulta de filtro
 * @param highlights Lista observável de destaques a serem filtrados
 * @param jumpPage Estado mutável da página (base 1) para onde a leitura salta
 * @param visibleState Estado mutável controlando a visibilidade desta superfície
 * @see HighlightList
 */
@Composable
fun AnimatedVisibilityScope.FilteredHighlightsSurface(
    annotations: State<List<AnnotationEntity>>,
    query: MutableState<String>,
    highlights: State<List<HighlightEntity>>,
    jumpPage: MutableIntState,
    visibleState: MutableState<Boolean>
) {
    // This reads both State values, so a change to either reruns the filter. The match ignores
    // case, and an empty query keeps every item because contains("") is true.
    val filteredAnnotations = annotations.value.filterTo(ArrayList()) { it.text.contains(query.value, ignoreCase = true) }
    // filterTo(ArrayList()) builds a fresh ArrayList, the type HighlightList expects.
    val filteredHighlights = highlights.value.filterTo(ArrayList()) { it.text.contains(query.value, ignoreCase = true) }
    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.surface) {
        // visibleState fills HighlightList's showDialog slot, so item clicks act on this flag.
        HighlightList(
            filteredAnnotations,
            filteredHighlights,
            jumpPage,
            visibleState,
            query
        )
    }
}
