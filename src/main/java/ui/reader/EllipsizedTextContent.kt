/*
 * Builds a composable slot that shows the given text on one line and cuts it off with an ellipsis.
 */
package ui.reader

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

fun EllipsizedTextContent(
    text: String
): @Composable () -> Unit = {
    Text(
        text        = text,
        overflow    = TextOverflow.Ellipsis,
        maxLines    = 1
    )
}
