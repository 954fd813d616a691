/*
 * Shows the zoom-out icon with a localized content description, matching the zoom-in icon's
 * layout.
 */
package ui.reader

import br.com.briderio.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ZoomOut
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * The private constructor means only the companion can create this, so callers share INSTANCE.
 */
internal class ReaderZoomOutIconLambda private constructor() {

    @Composable
    operator fun invoke() = Icon(
        imageVector = Icons.Default.ZoomOut,
        contentDescription = stringResource(R.string.reader_zoom_out),
    )
    companion object {
        val INSTANCE = ReaderZoomOutIconLambda()
    }
}
