/*
 * Draws a delete icon in red at 70% alpha, with its content description read from a string
 * resource, when the object is called as a composable.
 */
package ui.reader

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import br.com.briderio.R

object AnnotationSheetDeleteIcon {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Default.Delete,
            contentDescription = stringResource(R.string.libraryText11),
            tint = Color.Red.copy(alpha = 0.7f)
        )
    }
}
