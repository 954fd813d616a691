/*
 * Builds the body of a note dialog: a label quoted beside a thin accent bar, then a multi-line
 * text field bound to a string state the caller owns. Each keystroke writes into that state.
 * Recomposition then shows the new text, and the caller reads the finished note from the same
 * state.
 */
package ui.reader

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AccentColors

class NoteDialogContent(
    private val noteState: MutableState<String>,
    private val label: String,
) {

    @Composable
    operator fun invoke() {
        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top) {
            // IntrinsicSize.Min sizes the row to its tallest child, the label. The fillMaxHeight
            // bar therefore matches the text's height instead of having no bounded height to fill.
            Row(modifier = Modifier.height(IntrinsicSize.Min), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // A 3 dp strip of the accent color at half alpha marks the label as quoted text.
                Box(
                    modifier = Modifier
                        .width(3.dp)
                        .fillMaxHeight()
                        .background(AccentColors.accentColor.copy(alpha = 0.5f)),
                )
                // Labels longer than six lines are cut with an ellipsis, which caps the height of
                // the quote row.
                Text(
                    text = label,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 13.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 6,
                )
            }
            Spacer(Modifier.height(12.dp))
            // The field keeps no text of its own, so it shows only what onValueChange has written
            // back. It is at least 120 dp tall and may grow beyond that.
            OutlinedTextField(
                value = noteState.value,
                onValueChange = { noteState.value = it },
                modifier = Modifier.fillMaxWidth().heightIn(min = 120.dp),
                placeholder = NoteDialogLabels.highlightNotePlaceholder,
            )
        }
    }
}
