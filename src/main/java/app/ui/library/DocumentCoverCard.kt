/*
 * Draws one document's cover tile in the library. It shows a cropped cover bitmap when one is set,
 * and otherwise a title text block. On top of that it layers a spine shade, a top-start badge
 * button, a reading-status chip and a top-end overflow menu. Data and every action arrive as
 * constructor values and callbacks, and calling the instance inside a composition draws the card.
 * The caller-owned menuExpanded state is shared: the top-end button sets it true, dismissing the
 * menu sets it false, and MenuContent receives the same holder.
 */
package app.ui.library

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.briderio.R
import br.com.briderio.data.dao.DocumentSummary

/**
 * The two MutableState holders belong to the caller and are only read or written here, so whoever
 * sets coverImage drives the swap between the bitmap and the title fallback on the next
 * recomposition.
 */
internal class DocumentCoverCard(
    private val document: DocumentSummary,
    private val onBadgeClick: () -> Unit,
    private val coverImage: MutableState<ImageBitmap?>,
    private val menuExpanded: MutableState<Boolean>,
    private val collectionName: String?,
    private val onFavoriteClick: () -> Unit,
    private val onRestoreClick: () -> Unit,
    private val onEditClick: () -> Unit,
    private val onDeleteClick: () -> Unit,
    private val documentActions: DocumentActions?,
    private val selectable: Boolean,
    private val onShareClick: () -> Unit,
    private val onMoveClick: () -> Unit,
    private val menu: DocumentMenuCallbacks
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Children of this Box stack in declaration order, so the spine, badge button, status chip
        // and menu button all draw above the cover image or title.
        Box(modifier = Modifier.fillMaxSize()) {
            // When no bitmap is set, the card falls back to the text title; ContentScale.Crop
            // fills the whole tile and trims whatever overflows the bitmap's aspect ratio.
            if (coverImage.value != null) {
                Image(
                    bitmap = coverImage.value!!,
                    contentDescription = stringResource(id = R.string.cd_cover_image),
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            } else {
                // A title that is empty or only whitespace, such as "  ", is replaced by the file
                // name, so the fallback shows a blank label only when the file name is blank too.
                val displayTitle = document.title.ifBlank { document.fileName }
                DocumentTitleText(
                    title = displayTitle,
                    type = document.docType
                )
            }

            // Spine shading along the left edge of the cover
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(14.dp)
                    .align(Alignment.CenterStart)
                    .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
                    .drawBehind(drawBookSpine)
            )

            // The top-start button shows BadgeContent for this document and reports taps through
            // onBadgeClick.
            IconButton(
                onClick = onBadgeClick,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(4.dp),
                content = { BadgeContent(document = document) }
            )

            // Reading status badge
            if (document.readingStatus != "TO_READ") {
                // Only statuses other than TO_READ reach this point: READING gets amber, READ gets
                // green, and any other string yields a transparent chip with an empty label, which
                // draws nothing visible.
                val badgeColor = when (document.readingStatus) {
                    "READING" -> androidx.compose.ui.graphics.Color(0xFFF59E0B)
                    "READ"    -> androidx.compose.ui.graphics.Color(0xFF059669)
                    else      -> androidx.compose.ui.graphics.Color.Transparent
                }
                val badgeLabel = when (document.readingStatus) {
                    "READ"    -> stringResource(R.string.reading_status_read)
                    "READING" -> stringResource(R.string.reading_status_reading)
                    else      -> ""
                }
                // Padding before background insets the chip 8dp from the bottom-end corner, and
                // padding after background adds space inside the rounded colored rectangle around
                // the label.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(8.dp)
                        .background(badgeColor, RoundedCornerShape(4.dp))
                        .padding(horizontal = 6.dp, vertical = 3.dp)
                ) {
                    Text(
                        text = badgeLabel,
                        color = androidx.compose.ui.graphics.Color.White,
                        fontSize = 10.sp,
                        fontWeight = androidx.compose.ui.text.font.FontWeight.Bold
                    )
                }
            }

            // Holding the button and the menu in one Box at the top end anchors the DropdownMenu
            // to that corner of the cover.
            Box(modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(4.dp)) {
                // The remembered lambdas keep the same instances across recompositions and only
                // flip the shared menuExpanded flag, which the DropdownMenu below reads as its
                // expanded value.
                IconButton(
                    onClick = remember { { menuExpanded.value = true } },
                    modifier = Modifier
                        .size(32.dp)
                        .background(Color.White.copy(alpha = 0.85f), RoundedCornerShape(50)),
                    content = LibraryScreenSingletons.moreMenuIcon
                )

                // MenuContent receives the same menuExpanded holder, the document and every
                // callback unchanged, so the menu's state and actions all come from this card's
                // constructor.
                DropdownMenu(
                    expanded = menuExpanded.value,
                    onDismissRequest = remember { { menuExpanded.value = false } },
                    content = {
                        MenuContent(
                            collectionName = collectionName,
                            onFavoriteClick = onFavoriteClick,
                            onRestoreClick = onRestoreClick,
                            onEditClick = onEditClick,
                            onDeleteClick = onDeleteClick,
                            documentActions = documentActions,
                            selectable = selectable,
                            onShareClick = onShareClick,
                            onMoveClick = onMoveClick,
                            menuExpanded = menuExpanded,
                            document = document,
                            menu = menu
                        )
                    }
                )
            }

        }
    }
}
