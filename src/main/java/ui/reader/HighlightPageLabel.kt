package ui.reader

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import br.com.briderio.R
import br.com.briderio.data.entity.HighlightEntity

/**
 * Exibe um rótulo formatado para um destaque mostrando o índice e o número da página.
 *
 * @param index O índice do item na lista
 * @param highlight O item de destaque sendo renderizado
 * @param pageOffset Offset somado ao número da página exibido
 */
@Composable
fun HighlightPageLabel(index: Int, highlight: HighlightEntity, pageOffset: Int) =
    Text(stringResource(R.string.page_index_number, index + 1, highlight.page + pageOffset, highlight.page))
