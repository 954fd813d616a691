/*
 * Places one square marker per note in a BoxScope laid over the page image. Each marker is aligned
 * to the top-start corner and shifted by AnnotationOffset, which is given the note and the marker
 * size in pixels. Taps and long presses are routed to the callbacks for that note.
 */
package ui.reader

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.StickyNote2
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import br.com.briderio.R
import br.com.briderio.data.entity.AnnotationEntity

/**
 * The sticky notes of one page over its image: a marker at each note's (x, y) (AnnotationOffset).
 * A tap opens the note ([onOpen], NoteEditCallback), a long press deletes it ([onDelete],
 * BadgeClickHandler).
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BoxScope.StickyNoteMarkers(
    annotations: List<AnnotationEntity>,
    onOpen: (AnnotationEntity) -> Unit,
    onDelete: (AnnotationEntity) -> Unit,
) {
    // One size drives both the layout (in dp) and the offset (in px), so the marker and its
    // placement agree at any density. Example: at density 2.0, 28 dp is 56 px.
    val markerSize = 28.dp
    val markerPx = with(LocalDensity.current) { markerSize.toPx() }
    // An empty list draws nothing. Markers are drawn in list order, so a later note covers an
    // earlier one at the same spot.
    annotations.forEach { annotation ->
        Box(
            modifier = Modifier
                .align(Alignment.TopStart)
                .offset(remember(annotation, markerPx) { AnnotationOffset(annotation, markerPx) })
                .size(markerSize)
                .background(Color(0xFFFDE68A), RoundedCornerShape(6.dp))
                .combinedClickable(onClick = { onOpen(annotation) }, onLongClick = { onDelete(annotation) }),
            contentAlignment = Alignment.Center,
        ) {
            // A long press calls only onDelete, not onClick. The content description fills
            // note_marker with the note's text, so screen readers announce it.
            Icon(Icons.AutoMirrored.Filled.StickyNote2, contentDescription = stringResource(R.string.note_marker, annotation.text), tint = Color(0xFFB45309))
        }
    }
}
