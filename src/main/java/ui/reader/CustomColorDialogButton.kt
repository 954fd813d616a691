/*
 * A composable function object that draws a button labelled by InkToolLabels.applyButtonLabel; a
 * click converts the stored Compose color to a packed ARGB Int and passes it to onColorChange.
 */
package ui.reader

import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

class CustomColorDialogButton(
    private val onColorChange: (Int) -> Unit,
    private val color: Color
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Button composable using the injected lambda and color
        Button(
            onClick = { onColorChange(color.toArgb()) },
            content = InkToolLabels.applyButtonLabel
        )
    }
}
