/*
 * Renders the definition held by a dictionary cache entry as small padded text, drawn when the
 * instance is invoked.
 */
package ui.reader

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.briderio.data.entity.DictionaryCache

class DefinitionText(
    private val cache: DictionaryCache,
) {

    @Composable
    operator fun invoke() {
        // A null definition becomes an empty string, so the 12 dp padded text still takes up
        // space.
        Text(
            text = cache.definition.orEmpty(),
            modifier = Modifier.padding(12.dp),
            fontSize = 13.sp,
            lineHeight = 20.sp,
        )
    }
}
