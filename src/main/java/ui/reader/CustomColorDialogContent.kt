/*
 * Lays out the custom colour dialog body from state owned by the caller. The preview colour and
 * the three MutableFloatState channels come in as parameters, and this code only reads and writes
 * them. Each slider writes its channel directly while dragged. Each suggestion circle hands its
 * click to a ColorComponentsUpdater built from its ARGB int and the same three states. Preview is
 * not computed from the channels here, so it changes only when the caller passes a new one.
 */
package ui.reader

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import br.com.briderio.R

/**
 * Body of the custom colour dialog: a preview swatch, one 0..255 slider per RGB channel and the
 * suggested colours (a tap copies one into the sliders).
 */
@Composable
fun CustomColorDialogContent(
    preview: Color,
    red: MutableFloatState,
    green: MutableFloatState,
    blue: MutableFloatState,
    suggestions: List<Int>,
) {
    // The preview, the three sliders and the suggestion rows stack 8 dp apart, in that order.
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // A full-width 40 dp rounded bar filled with preview shows the current colour.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(preview),
        )
        // Each channel gets its own label string and a fixed tint for the thumb and the active
        // track.
        ChannelSlider(stringResource(R.string.reader_color_red), red, Color(0xFFEF4444))
        // The green channel uses the same slider pattern with its own tint.
        ChannelSlider(stringResource(R.string.reader_color_green), green, Color(0xFF10B981))
        // The blue channel comes last, so the sliders read red, green, blue from the top.
        ChannelSlider(stringResource(R.string.reader_color_blue), blue, Color(0xFF3B82F6))
        // Suggestions in rows of five.
        suggestions.chunked(5).forEach { row ->
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                // chunked(5) leaves the last row shorter: 12 suggestions give rows of 5, 5 and 2.
                // SpaceEvenly spreads each row over the full width, so the circles of a short row
                // sit farther apart. An empty list gives no rows.
                row.forEach { argb ->
                    Box(
                        modifier = Modifier
                            .size(28.dp)
                            .clip(CircleShape)
                            .background(Color(argb))
                            .border(1.dp, MaterialTheme.colorScheme.outline.copy(alpha = 0.5f), CircleShape)
                            .clickable(onClick = ColorComponentsUpdater(argb, red, green, blue)),
                    )
                }
            }
        }
    }
}

/**
 * One labelled slider bound to a channel state. The state is its only storage, so the slider shows
 * whatever the state holds, including a value set by a suggestion tap.
 */
@Composable
private fun ChannelSlider(label: String, value: MutableFloatState, tint: Color) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The fixed 72 dp label width makes the three sliders start at the same x.
        Text(label, modifier = Modifier.width(72.dp), style = MaterialTheme.typography.bodySmall)
        // Values are floats in 0..255 with no steps, so a channel can hold a value such as 127.6.
        // No rounding happens in this code.
        Slider(
            value = value.floatValue,
            onValueChange = { value.floatValue = it },
            valueRange = 0f..255f,
            modifier = Modifier.weight(1f),
            colors = SliderDefaults.colors(thumbColor = tint, activeTrackColor = tint),
        )
    }
}
