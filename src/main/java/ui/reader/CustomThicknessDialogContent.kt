/*
 * Draws the body of a stroke-thickness picker: a preview line, the current multiplier, a slider
 * and a row of preset buttons. The label, slider, preset highlight and preview all read and write
 * one MutableFloatState owned by the caller. Dragging or tapping therefore updates every part at
 * once, and the caller reads the chosen value from that state afterwards.
 */
package ui.reader

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import java.util.Locale
import kotlin.math.abs

/**
 * isEraser and lineColor only choose how the preview line is drawn. thickness is shared, not
 * copied, so writes here are seen by the caller.
 */
internal class CustomThicknessDialogContent(
    private val isEraser: Boolean,
    private val lineColor: Int,
    private val thickness: MutableFloatState,
    private val presets: List<Float>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The rounded box gives the 40dp preview canvas a 60dp tinted backdrop, centred
            // vertically.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(MaterialTheme.colorScheme.surfaceVariant),
                contentAlignment = Alignment.Center
            ) {
                // Only isEraser and lineColor are keys, so the drawer is rebuilt only when they change.
                // The thickness state holder is passed as the same object and is not a key.
                Canvas(
                    modifier = Modifier.fillMaxWidth().height(40.dp),
                    onDraw = remember(isEraser, lineColor) { CanvasLineDrawer(isEraser, lineColor, thickness) }
                )
            }

            // Locale.US keeps a dot as the decimal separator whatever the device locale. For
            // example, 1.5 is shown as "1.50x" and 0.2 as "0.20x".
            Text(
                text = String.format(Locale.US, "%.2fx", thickness.floatValue),
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold
            )

            // Each drag step writes straight into the shared state, which recomposes the label,
            // the preset highlight and the preview. Dragging only yields values from 0.2 to 4.0.
            Slider(
                value = thickness.floatValue,
                onValueChange = { thickness.floatValue = it },
                valueRange = 0.2f..4.0f,
                modifier = Modifier.fillMaxWidth()
            )

            // Presets keep their list order and are spread with equal space between them. An empty
            // list leaves the row blank.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // A tap sets the state to exactly the preset value, which also moves the slider
                // and updates the label.
                presets.forEach { preset ->
                    OutlinedButton(
                        onClick = { thickness.floatValue = preset },
                        contentPadding = PaddingValues(horizontal = 8.dp, vertical = 0.dp),
                        modifier = Modifier.height(36.dp),
                        colors = if (abs(thickness.floatValue - preset) < 0.05f) {
                            // A preset is highlighted when it is within 0.05 of the current thickness.
                            // For example, 1.03 highlights a 1.0 preset. Presets less than 0.1
                            // apart can both be highlighted.
                            ButtonDefaults.outlinedButtonColors(
                                containerColor = MaterialTheme.colorScheme.primaryContainer,
                                contentColor = MaterialTheme.colorScheme.onPrimaryContainer
                            )
                    } else {
                            // Presets that are not close to the current thickness keep the default
                            // outlined colours.
                            ButtonDefaults.outlinedButtonColors()
                        }
                    ) {
                        // The button content is the preset's label, built fresh by ThicknessLabel
                        // for each preset.
                        with(ThicknessLabel(preset)) { invoke() }
                    }
                }
            }
        }
    }
}
