/*
 * Shows a dictionary entry's word as bold 16sp blue text with 12dp padding on every side.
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

/**
 * Only the entry's word field is read; no other field of the entry is shown.
 */
@Composable
internal fun DictionaryWordText(dictionaryEntry: DictionaryCache) {
    Text(
        text = dictionaryEntry.word,
        modifier = Modifier.padding(12.dp),
        color = Color(0xFF1D4ED8),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
    )
}
