/*
 * Turns an integer kind and a click handler into a composable button that is drawn by calling the
 * instance. The same handler is wired to whichever button the kind selects.
 */
package ui.reader

import androidx.compose.material3.IconButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

class ActionButtonContent(
    private val kind: Int,
    private val onClick: () -> Unit,
) {

    @Composable
    operator fun invoke() {
        // Kinds 0, 1 and 2 each give a text button with a fixed label. Every other value,
        // negatives included, falls through to an icon button.
        when (kind) {
            0 -> TextButton(onClick = onClick, content = NoteDialogLabels.highlightNoteCancelLabel)
            1 -> TextButton(onClick = onClick, content = InkToolLabels.customColorButtonLabel)
            2 -> TextButton(onClick = onClick, content = InkToolLabels.customThicknessButtonLabel)
            else -> IconButton(onClick = onClick, content = ReaderComposables.topBarIcon)
        }
    }
}
