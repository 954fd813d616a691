/*
 * Passes the color, the action callback and the selection flag straight to ColorDot.
 */
package ui.reader

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun PdfPageAction(
        color: Color,
        isSelected: Boolean,
        onAction: () -> Unit) =
        ColorDot(color, onAction, selected = isSelected)
