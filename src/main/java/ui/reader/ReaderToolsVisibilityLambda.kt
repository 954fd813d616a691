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
 * 阅读器工具栏内容（水平一行）
 */
class ReaderToolsVisibilityLambda(
    val visible: Boolean,
    val colorArgb: Int,
    val onSelect: ReaderViewModelCallback,
    val expandedState: MutableState<Boolean>,
    val spacing: Float,
    val tool: AnnotationTool,
    val onToolSelect: ReaderViewModelCallback,
    val selectedState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The colour row shows only while visible is true. The thickness row is always shown,
            // so the Row holds one or two pills.
            if (visible) {
                Surface(
                    shape = RoundedCornerShape(50),
                    color = MaterialTheme.colorScheme.surfaceVariant,
                    tonalElevation = 6.dp,
                    shadowElevation = 6.dp
                ) {
                    ReaderThemeSwatchLambda(colorArgb, onSelect, expandedState)()
                }
            }

            Surface(
                shape = RoundedCornerShape(50),
                color = MaterialTheme.colorScheme.surfaceVariant,
                tonalElevation = 6.dp,
                shadowElevation = 6.dp
            ) {
                // spacing is the value the thickness row treats as selected, and onToolSelect
                // receives the thickness the user taps.
                ReaderToolsBarRowLambda(spacing, tool, colorArgb, onToolSelect, selectedState)()
            }
        }
    }
}
