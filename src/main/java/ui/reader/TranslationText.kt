/*
 * Renders the translation from a dictionary cache entry as padded semibold text, larger than the
 * definition view.
 */
package ui.reader

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.briderio.data.entity.DictionaryCache

class TranslationText(
    private val cache: DictionaryCache,
) {

    @Composable
    operator fun invoke() {
        // A null translation becomes an empty string. The color is a fixed literal rather than a
        // theme value, so it stays the same across color schemes.
        Text(
            text = cache.translation.orEmpty(),
            modifier = Modifier.padding(12.dp),
            color = Color(0xFF065F46),
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 21.sp,
        )
    }
}
