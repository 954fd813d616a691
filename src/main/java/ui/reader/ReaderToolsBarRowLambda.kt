/*
 * Lays out the thickness picker: each preset from thicknessOptions becomes a ThicknessDot that
 * reports its value through onWidthSelected, followed by a round Tune button for custom widths.
 * Highlighting is worked out from selectedWidth alone, so the selection changes only when the
 * caller passes a new width. The dots and the button read the tool and colorArgb only for colours.
 * The button writes nothing but showThicknessDialog, leaving any dialog to whatever observes that
 * state.
 */
package ui.reader

import br.com.briderio.R
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * One row of the preset thickness dots and the custom thickness button.
 */
class ReaderToolsBarRowLambda(
    val selectedWidth: Float,
    val tool: AnnotationTool,
    val colorArgb: Int,
    val onWidthSelected: ReaderViewModelCallback,
    val showThicknessDialog: MutableState<Boolean>
) {
    /**
     * Draws one dot per preset thickness, then a custom button that toggles showThicknessDialog instead
     * of choosing a value.
     */
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each option is a pair: value goes to onWidthSelected and radiusDp sets the dot size.
            thicknessOptions.forEach { (value, radiusDp) ->
                val isSelected = selectedWidth == value
                // The eraser's dots take the theme's onSurfaceVariant instead of colorArgb; every
                // other tool shows its dots in the current ink colour.
                val dotColor = when (tool) {
                    AnnotationTool.ERASER -> MaterialTheme.colorScheme.onSurfaceVariant
                    else -> Color(colorArgb)
                }
                // The onClick lambda captures this option's value, so a tap on the second dot
                // sends the second preset, not selectedWidth.
                ThicknessDot(
                    dotSize = radiusDp,
                    selected = isSelected,
                    color = dotColor,
                    onClick = { onWidthSelected(value) }
                )
            }

            // Custom counts as selected only when no preset lies within 0.01 of selectedWidth: a
            // width equal to a preset highlights that dot instead, while a width far from every
            // preset highlights this button. With an empty option list, this button is always
            // highlighted.
            val isCustomSelected = thicknessOptions.none {
                kotlin.math.abs(it.first - selectedWidth) < 0.01f
            }
            // Clicking only flips showThicknessDialog; selectedWidth is left unchanged here.
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .clip(androidx.compose.foundation.shape.CircleShape)
                    .background(
                        if (isCustomSelected) MaterialTheme.colorScheme.primary.copy(alpha = 0.15f)
                        else Color.Transparent
                    )
                    .border(
                        width = if (isCustomSelected) 2.dp else 1.dp,
                        color = if (isCustomSelected) MaterialTheme.colorScheme.primary
                        else MaterialTheme.colorScheme.outline.copy(alpha = 0.5f),
                        shape = androidx.compose.foundation.shape.CircleShape
                    )
                    .clickable { showThicknessDialog.value = !showThicknessDialog.value },
                contentAlignment = Alignment.Center
            ) {
                // The tint follows the button's selected state, and the content description comes
                // from a string resource for screen readers.
                Icon(
                    imageVector = Icons.Default.Tune,
                    contentDescription = stringResource(R.string.annotation_custom_thickness),
                    tint = if (isCustomSelected) MaterialTheme.colorScheme.primary
                    else MaterialTheme.colorScheme.onSurfaceVariant,
                    modifier = Modifier.size(16.dp)
                )
            }
        }
    }
}
