package ui.reader

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The colour and thickness pills of the ink tool bar, in one row.
 */
class ReaderToolsVisibilityLambda(
    val showColorRow: Boolean,
    val colorArgb: Int,
    val onColorSelected: ReaderViewModelCallback,
    val showColorDialog: MutableState<Boolean>,
    val widthMultiplier: Float,
    val tool: AnnotationTool,
    val onWidthSelected: ReaderViewModelCallback,
    val showThicknessDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The colour row shows only while showColorRow is true. The thickness row is always shown,
            // so the Row holds one or two pills.
            if (showColorRow) {
                Surface(
                    shape = RoundedCornerShape(50),
                    color = MaterialTheme.colorScheme.surfaceVariant,
                    tonalElevation = 6.dp,
                    shadowElevation = 6.dp
                ) {
                    ColorSwatchRow(colorArgb, onColorSelected, showColorDialog)()
                }
            }

            Surface(
                shape = RoundedCornerShape(50),
                color = MaterialTheme.colorScheme.surfaceVariant,
                tonalElevation = 6.dp,
                shadowElevation = 6.dp
            ) {
                // widthMultiplier is the value the thickness row treats as selected, and onWidthSelected
                // receives the thickness the user taps.
                ReaderToolsBarRowLambda(widthMultiplier, tool, colorArgb, onWidthSelected, showThicknessDialog)()
            }
        }
    }
}
