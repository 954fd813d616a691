/*
 * Supplies row content for a translate/define button: a 16 dp white book icon, a 6 dp gap and a
 * bold white caption. The enclosing row lays these out left to right.
 */
package ui.reader

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MenuBook
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class TranslateButtonLabel {

    companion object {
        /**
         * The class is stateless, so one shared instance is reused.
         */
        val instance = TranslateButtonLabel()
    }

    @Composable
    operator fun invoke(
        scope: RowScope,
    ) {
        // With a null content description, accessibility services skip the icon and rely on the
        // caption beside it.
        Icon(
            imageVector = Icons.Default.MenuBook,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = Color.White,
        )
        Spacer(Modifier.width(6.dp))
        // The caption is a string literal rather than a resource, so it stays the same in every
        // locale.
        Text("Traduzir / Definir", color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold)
    }
}
