package ui.reader

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import br.com.briderio.data.entity.HighlightEntity

/**
 * Card para um item de destaque.
 *
 * @param index O índice do item na lista
 * @param highlights Lista de entidades de destaque
 * @param jumpPage Estado mutável da página (base 1) para onde a leitura salta
 * @param showDialog Estado mutável controlando a visibilidade do diálogo
 * @param query Estado mutável contendo a consulta de filtro
 */
@Composable
fun LazyItemScope.HighlightItem(
    index: Int,
    highlights: ArrayList<HighlightEntity>,
    jumpPage: MutableIntState,
    showDialog: MutableState<Boolean>,
    query: MutableState<String>
) {
    // index must lie in 0 until highlights.size, or this lookup throws IndexOutOfBoundsException.
    // HighlightList only passes indices from that range.
    val highlight = highlights[index]
    // The click lambda is rebuilt only when highlight changes. New jumpPage, showDialog or
    // query holders alone do not rebuild it.
    Card(
        onClick = remember(highlight) { { handleHighlightClick(highlight, jumpPage, showDialog, query) } },
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp, horizontal = 0.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)
    ) {
        HighlightCardContent(highlight).invoke(this)
    }
}
