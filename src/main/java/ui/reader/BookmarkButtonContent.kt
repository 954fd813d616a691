/*
 * Lays out a white 16 dp icon, a 6 dp gap and a bold white 12 sp label; as a RowScope extension it
 * can only be called inside a Row, which places the three side by side.
 */
package ui.reader

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CropFree
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Conteúdo do botão "Fichar Texto". */
@Composable
internal fun RowScope.BookmarkButtonContent() {
    // The null content description marks the icon as decorative, so the label alone names the
    // action for screen readers.
    Icon(
        Icons.Default.CropFree,
        null,
        modifier = Modifier.size(16.dp),
        tint = androidx.compose.ui.graphics.Color.White,
    )
    Spacer(Modifier.width(6.dp))
    // The label is a fixed literal, not a string resource.
    Text(text = "Fichar Texto", fontSize = 12.sp, fontWeight = FontWeight.Bold, color = androidx.compose.ui.graphics.Color.White)
}
