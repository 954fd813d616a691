/*
 * Draws the Material quote icon without a content description, callable as a plain function
 * through invoke.
 */
package ui.reader

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FormatQuote
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object ReaderTopBarQuoteIcon {
    @Composable
    operator fun invoke() {
        Icon(Icons.Default.FormatQuote, contentDescription = null)
    }
}
