/*
 * Draws one note as a clickable Material card with a pale yellow fill. Tapping anywhere on the
 * card calls onSelect, and AnnotationCardContent supplies the note's contents.
 */
package ui.reader

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import br.com.briderio.data.entity.AnnotationEntity

/** One sticky note of the annotations sheet; the selected one has an amber border. */
@Composable
fun SidebarItemCard(entity: AnnotationEntity, isSelected: Boolean, onSelect: () -> Unit) {
    // An unselected card passes null as its border, so it has no outline at all. The 2 dp amber
    // border appears only on selection.
    Card(
        onClick = onSelect,
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
        colors = CardDefaults.cardColors(containerColor = Color(0xFFFEF3C7)),
        border = if (isSelected) BorderStroke(2.dp, AmberAccent) else null,
    ) {
        // The content lambda is invoked with the card's own column scope as its receiver.
        AnnotationCardContent(entity).invoke(this)
    }
}
