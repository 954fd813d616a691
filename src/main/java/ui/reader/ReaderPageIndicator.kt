/*
 * Shows a two-line page indicator: a small dimmed "page x of y" line, then a bold line whose page
 * number is shifted by offsetState. Both lines take the total from pageCountState. Because
 * pageCountState and offsetState are read during composition, changes to them recompose the
 * indicator.
 */
package ui.reader

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.briderio.R

@Composable
fun ReaderPageIndicator(
    currentPageState: State<Int>,
    pageCountState: MutableIntState,
    offsetState: MutableIntState
) {
    val currentPage = ReaderScreenHelpers.pageOf(currentPageState)
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 6.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.page_x_of_y, currentPage, pageCountState.intValue),
            fontSize = 10.sp,
            color = MaterialTheme.colorScheme.inverseOnSurface.copy(alpha = 0.7f)
        )
        // Only this line applies the offset, so current page 5 with offset 2 shows 7 here while
        // the line above still shows 5.
        Text(
            text = stringResource(R.string.reader_page, currentPage + offsetState.intValue, pageCountState.intValue),
            color = MaterialTheme.colorScheme.inverseOnSurface,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
