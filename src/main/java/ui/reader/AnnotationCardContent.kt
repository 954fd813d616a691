/*
 * Renders one annotation as a compact card body: a small bold label in the theme's primary colour,
 * built from a formatted string resource with the annotation's page number, then the annotation's
 * text. The content is laid out in its own padded Column, stacked from the top.
 */
package ui.reader

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.briderio.R
import br.com.briderio.data.entity.AnnotationEntity

internal class AnnotationCardContent(
    private val annotation: AnnotationEntity
) {
    @Composable
    fun invoke(scope: ColumnScope) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.Top) {
            Text(
                text = stringResource(R.string.page_label_format, annotation.page),
                color = MaterialTheme.colorScheme.primary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
            // maxLines = 3 cuts longer annotation text off after the third line, using Text's
            // default overflow handling.
            Text(text = annotation.text, modifier = Modifier.padding(top = 4.dp), maxLines = 3)
        }
    }
}
