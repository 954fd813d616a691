/*
 * Draws the reader's colour choice row: one dot per colorPalette entry, then a trailing palette
 * swatch. The class takes the selected ARGB int, the callback that receives a picked colour and
 * the colour-dialog flag, and invoke() builds the row from those three. Each dot hands its click
 * to a ForwardingAction over the callback and its own colour. The swatch hands its click to a
 * StateToggleAction over showColorDialog, so a custom colour is picked through the dialog and
 * never from this row. The swatch also mirrors the selection: a colour outside the palette fills
 * it and changes its border and icon tint.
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import app.ui.library.StateToggleAction
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * Holds no Compose state of its own. The selection, callback and dialog flag are constructor
 * values, so the row shows a new selection only after it is rebuilt with a new selectedColor.
 */
internal class ColorSwatchRow(
    private val selectedColor: Int,
    private val onColorSelected: ReaderViewModelCallback,
    private val showColorDialog: MutableState<Boolean>,
) {

	/**
	 * Composed by calling the instance, as in ColorSwatchRow(color, callback, flag)().
	 */
	@Composable
    operator fun invoke() {
        // A selected color outside colorPalette counts as custom. The trailing swatch then fills
        // with it and gets a heavier, darker border.
        val isCustom = selectedColor !in colorPalette
            // The dots and the swatch sit 10 dp apart and are centred vertically. The swatch
            // always follows the last palette dot.
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A dot is marked selected only when its int equals selectedColor. In the custom
                // case no dot matches. With distinct palette entries, at most one dot is marked.
                for (color in colorPalette) {
                    // Keyed on the callback and color, so each dot's ForwardingAction is rebuilt
                    // only when one of those changes.
                    ColorDot(
                    color = Color(color),
                    onClick = remember(onColorSelected, color) { ForwardingAction(onColorSelected, color, 0) },
                    selected = selectedColor == color,
                    )
                }

                // The trailing swatch does not pick a color itself. A click is handed to an action
                // over showColorDialog.
                Box(
                modifier = Modifier
                    .size(32.dp)
                    .clip(CircleShape)
                    .background(
                    if (isCustom) {
                        // Custom case: the swatch fills with the selected colour itself, so the
                        // colour chosen in the dialog stays visible in the row.
                        Color(selectedColor)
                    } else {
                        // Palette case: a plain surface fill, so the swatch shows no colour of its
                        // own.
                        MaterialTheme.colorScheme.surface
                    },
                    )
                    .border(
                    width = if (isCustom) 2.5.dp else 1.dp,
                    color = if (isCustom) {
                        // The custom border uses onSurface at 70% alpha, paired with the 2.5 dp
                        // width above.
                        MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f)
                    } else {
                        // The default border uses outline at 50% alpha, with the 1 dp width.
                        MaterialTheme.colorScheme.outline.copy(alpha = 0.5f)
                    },
                    shape = CircleShape,
                    )
                    .clickable(
                    onClick = remember { StateToggleAction(showColorDialog as MutableState<Any?>, 22) },
                    ),
                contentAlignment = Alignment.Center,
                ) {
                    // A 16 dp icon centred in the 32 dp swatch. Its tint follows the same
                    // custom/palette split as the fill.
                    Icon(
                    imageVector = Icons.Default.Palette,
                    contentDescription = stringResource(R.string.reader_color_picker_cd),
                    modifier = Modifier.size(16.dp),
                    tint = if (isCustom) {
                        // Pick a readable icon tint from the perceived brightness of the custom color
                        val color = Color(selectedColor)
                        // The weights sum to 1.0, so luminance runs from 0 to 1. Pure yellow (1,
                        // 1, 0) gives 0.886 and pure blue gives 0.114.
                        val luminance = color.red * 0.299 +
                            color.green * 0.587 +
                            color.blue * 0.114
                        // Above 0.5 the color is light and gets a black icon. Exactly 0.5 counts
                        // as dark and gets white.
                        if (luminance > 0.5) Color.Black else Color.White
                    } else {
                        // With the surface fill, the theme's onSurfaceVariant tint already
                        // contrasts, so no luminance check is needed.
                        MaterialTheme.colorScheme.onSurfaceVariant
                    },
                    )
                }
            }
        }
}
