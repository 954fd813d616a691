package ui.reader

import android.graphics.pdf.PdfRenderer
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

/**
 * Draws one PDF page as a card. The same bitmapState goes both to the loader and to the card
 * content, so the content recomposes when the loader writes a bitmap.
 */
@Composable
fun PdfPageContent2(
        pageIndex: Int,
        renderer: PdfRenderer,
        pageSource: PdfSource,
        bitmapState: MutableState<android.graphics.Bitmap?>,
        enabled: Boolean,
        highlights: AnnotationTool,
        onClick: () -> Unit,
        zoomLevel: Int,
        scale: Float,
        annotations: ArrayList<TextBlock>,
        pageLabel: String,
        backgroundColor: Long,
        foregroundColor: Long,
        onPageChange: (Float, Float) -> Unit,
        onTap: (String) -> Unit,
        onLongPress: (String) -> Unit,
        isBookmarked: Boolean,
        isSearchMatch: Boolean,
        isNightMode: Boolean,
        onRetry: () -> Unit,
        isLoading: State<Boolean>,
        selection: MutableState<Offset?>,
        dragOffset: MutableState<Offset?>,
        pageOffset: MutableState<Size?>,
        selectedColor: MutableState<Rect?>,
        onSelect: (String) -> Unit,
        onDeselect: (String) -> Unit
) = BoxWithConstraints {
    // The width is in whole pixels taken from BoxWithConstraints. It is used as an effect key, so
    // a resize or rotation changes it and the page loads again.
    val screenWidthPx = with(LocalDensity.current) { this@BoxWithConstraints.maxWidth.roundToPx() }
    // Re-render the page bitmap whenever the page, the available width or the renderer changes
    LaunchedEffect(pageIndex, screenWidthPx, renderer) {
        // When a key changes, LaunchedEffect cancels the running load before starting this one.
        PdfPageLoader(screenWidthPx, pageIndex, pageSource, renderer, bitmapState)
    }
    // The card container is always white. backgroundColor and isNightMode are only handed to the
    // content lambda.
    Card(modifier = Modifier.fillMaxWidth().testTag("page:$pageIndex"),
         shape = RoundedCornerShape(12.dp),
         colors = CardDefaults.cardColors(containerColor = Color.White),
         elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
         content = { with(PdfPageContent(
                 enabled,
                 highlights,
                 onClick,
                 zoomLevel,
                 scale,
                 annotations,
                 pageLabel,
                 backgroundColor,
                 foregroundColor,
                 onPageChange,
                 onTap,
                 onLongPress,
                 isBookmarked,
                 isSearchMatch,
                 isNightMode,
                 onRetry,
                 isLoading,
                 bitmapState,
                 selection,
                 dragOffset,
                 pageOffset,
                 selectedColor,
                 onSelect,
                 onDeselect,
                 pageIndex)) { Content() } })
}
