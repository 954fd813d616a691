/*
 * A row-scoped label that shows the thickness followed by "x" in small body text, so 0.5 renders
 * as "0.5x" and 1 as "1.0x".
 */
package ui.reader

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class ThicknessLabel(private val thickness: Float) {
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = "${thickness}x",
            style = MaterialTheme.typography.bodySmall
        )
    }
}
