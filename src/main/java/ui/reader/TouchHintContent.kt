/*
 * Shows a hint row with a white touch icon and a bold white 12 sp localized text, vertically
 * centred, with 18 dp side and 8 dp vertical padding.
 */
package ui.reader

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.TouchApp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.briderio.R

@Composable
internal fun TouchHintContent() {
    // CenterVertically lines the 16 dp icon up with the middle of the text line.
    Row(modifier = Modifier.padding(horizontal = 18.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        // The null content description marks the icon as decorative, leaving the text to carry the
        // meaning for screen readers.
        Icon(Icons.Default.TouchApp, null, modifier = Modifier.size(16.dp), tint = androidx.compose.ui.graphics.Color.White)
        Spacer(Modifier.width(6.dp))
        // This row draws no background of its own, so the white text shows only against a
        // contrasting surface from the caller.
        Text(text = stringResource(R.string.ocr_touch_hint), fontSize = 12.sp, fontWeight = FontWeight.Bold, color = androidx.compose.ui.graphics.Color.White)
    }
}
