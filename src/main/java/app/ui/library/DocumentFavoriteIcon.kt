/*
 * Renders a heart icon for one document summary. When the summary is marked favorite, the heart is
 * filled and red; otherwise it is outlined and dark gray, always with a localized content
 * description.
 */
package app.ui.library

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import br.com.briderio.data.dao.DocumentSummary

class DocumentFavoriteIcon(val summary: DocumentSummary) {
    @Composable
    operator fun invoke() {
        val document = summary
        val imageVector =
            if (document.isFavorite) Icons.Default.Favorite else Icons.Default.FavoriteBorder
        // The description comes from one string resource that is the same in both states; only the
        // shape and tint follow isFavorite.
        val stringResource = stringResource(id = 2131624088)
        val iconTint = if (document.isFavorite) Color.Red else Color.DarkGray
        Icon(
            imageVector = imageVector,
            contentDescription = stringResource,
            tint = iconTint
        )
    }
}
