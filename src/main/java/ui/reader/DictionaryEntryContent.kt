/*
 * Shows a cached dictionary entry as a padded, left-aligned column: the word always, then the
 * translation and the definition, each only when it is non-null and not blank, and each with a 2
 * dp top gap.
 */
package ui.reader

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.briderio.data.entity.DictionaryCache

/* Entrada do dicionário: palavra, tradução e definição. */
@Composable
internal fun DictionaryEntryContent(cache: DictionaryCache) {
    Column(
        modifier = Modifier.padding(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The word has no blank check, so an empty word still takes a bold blue line.
        Text(
            text = cache.word,
            color = Color(0xFF1D4ED8),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
        // takeIf turns blank text into null, so a translation of only spaces skips this Text and
        // its padding instead of leaving an empty gap.
        cache.translation?.takeIf { it.isNotBlank() }?.let {
            Text(
                text = it,
                modifier = Modifier.padding(top = 2.dp),
                color = Color(0xFF065F46),
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
        // The definition gets the same blank check, in smaller grey text with a 16 sp line height
        // for wrapped lines.
        cache.definition?.takeIf { it.isNotBlank() }?.let {
            Text(
                text = it,
                modifier = Modifier.padding(top = 2.dp),
                color = Color(0xFF6B7280),
                fontSize = 11.sp,
                lineHeight = 16.sp,
            )
        }
    }
}
