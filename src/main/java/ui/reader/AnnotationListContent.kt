/*
 * Supplies the item content of a lazy list of annotations: the instance itself is the
 * LazyListScope builder, adding one card per entry in annotations. Each card fills the width and
 * uses a fixed container color with 2 dp elevation. Its click handler is an ActionCallback built
 * from onGoToPage, the annotation, onClose and a fixed code. AnnotationCard draws the card body.
 */
package ui.reader

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.library.ActionCallback
import app.ui.library.DocumentActions
import br.com.briderio.data.entity.AnnotationEntity

/**
 * Lambda for LazyColumn items rendering.
 */
@PublishedApi
internal class AnnotationListContent(
    private val pageOffset: Int,
    private val onGoToPage: DocumentActions,
    private val onRemove: (AnnotationEntity) -> Unit,
    private val annotations: List<AnnotationEntity>,
    private val onClose: () -> Unit
) : Function1<LazyListScope, Unit> {

    /**
     * The list is fixed at construction, so each call adds the same items; an empty list adds
     * none.
     */
    override fun invoke(scope: LazyListScope) {
        // No key is passed, so items are tracked by position; three annotations give three cards.
        scope.items(annotations) { annotation ->
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = ActionCallback(onGoToPage, annotation, onClose, 7)),
                colors = CardDefaults.cardColors(containerColor = Color(0xFFFEF3C7)),
                elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
            ) {
                // pageOffset and onRemove are shared by all cards. Only the annotation differs
                // between items.
                AnnotationCard(annotation, pageOffset, onRemove)
            }
        }
    }
}
