/*
 * Renders one saved annotation as a padded card: a header row with a bold amber page reference and
 * a small remove button, a short gap, then the annotation's body text in black. The card keeps no
 * state of its own. Removal is handed back to the caller through onRemove, which receives the same
 * annotation entity.
 */
package ui.reader

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.briderio.R
import br.com.briderio.data.entity.AnnotationEntity

/**
 * pageOffset is added to annotation.page for display only, so page 3 with offset 10 reads as page
 * 13 in the header while the entity stays unchanged.
 */
@Composable
internal fun AnnotationCard(annotation: AnnotationEntity, pageOffset: Int, onRemove: (AnnotationEntity) -> Unit) {
    Column(
        modifier = Modifier
            .padding(12.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = stringResource(R.string.page_x_reference, annotation.page + pageOffset),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                color = Color(0xFFB45309)
            )
            // Sized to 20dp so it sits compactly beside the page reference in the header row.
            IconButton(
                onClick = { onRemove(annotation) },
                modifier = Modifier.size(20.dp),
                content = AnnotationSheetComposables.cardButtonIcon
            )
        }
        
        Spacer(Modifier.height(4.dp))
        
        Text(
            text = annotation.text,
            fontSize = 14.sp,
            color = Color.Black
        )
    }
}
