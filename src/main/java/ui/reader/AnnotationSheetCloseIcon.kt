/*
 * Draws a white close icon, with its content description read from a string resource, when the
 * object is called as a composable.
 */
package ui.reader

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import br.com.briderio.R

object AnnotationSheetCloseIcon {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = stringResource(R.string.libraryText10),
            tint = Color.White
        )
    }
}
