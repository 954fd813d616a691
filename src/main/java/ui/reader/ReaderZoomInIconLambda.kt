/*
 * Shows the zoom-in icon with a localized content description, as a stateless composable.
 */
package ui.reader

import br.com.briderio.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ZoomIn
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * The private constructor means callers reuse INSTANCE instead of allocating one per use.
 */
internal class ReaderZoomInIconLambda private constructor() {

	@Composable
	operator fun invoke() = Icon(
	    imageVector = Icons.Default.ZoomIn,
	    contentDescription = stringResource(R.string.reader_zoom_in),
	    )
    companion object {
        val INSTANCE = ReaderZoomInIconLambda()
    }
}
