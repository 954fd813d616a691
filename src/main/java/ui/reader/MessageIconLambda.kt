/*
 * A stateless composable showing the message icon, labelled with the generative_ai string
 * resource. Because invoke is a BoxScope extension, it can only be called inside Box content, and
 * the auto-mirrored icon flips in right-to-left layouts.
 */
package ui.reader

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Message
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import br.com.briderio.R

internal object MessageIconLambda {
    @Composable
    operator fun BoxScope.invoke() {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.Message,
            contentDescription = stringResource(R.string.generative_ai)
        )
    }
}
