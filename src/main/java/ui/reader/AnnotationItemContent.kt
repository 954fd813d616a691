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
import app.ui.library.AnnotationClickAction
import br.com.briderio.data.entity.AnnotationEntity

/**
 * Renders one annotation row of a lazy list. The jump page, the search query and the list's visibility are
 * shared state passed to the click action, not owned here.
 */
class AnnotationItemContent(
    private val annotations: ArrayList<AnnotationEntity>,
    private val jumpPage: MutableIntState,
    private val query: MutableState<String>,
    private val showDialog: MutableState<Boolean>
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within annotations; an out-of-range index throws
        // IndexOutOfBoundsException.
        val annotation = annotations[index]
        // The click handler is rebuilt only when the annotation changes.
        val onClick = remember(annotation) {
            AnnotationClickAction(annotation, jumpPage, query, showDialog, 5)
        }
        // The card fills the row width with 4 dp above and below, so adjacent cards sit 8 dp
        // apart.
        Card(
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surfaceVariant
            ),
            content = { AnnotationCardContent(annotation).invoke(this) }
        )
    }
}
