/*
 * Renders an annotations sheet inside a ColumnScope from state holders the caller owns. It shows a
 * title, then one of three things: a spinner while searching is true, an empty message when
 * sheetItems is empty, or a lazy list. The list mixes two item shapes. A Pair of a page number and
 * a list of AnnotationEntity becomes a page header with one card per entry, and a bare
 * AnnotationEntity becomes a label with its card. Tapping a card writes that annotation's id into
 * activeId, and on recomposition the card whose id matches is shown as selected.
 */
package ui.reader

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.briderio.R
import br.com.briderio.data.entity.AnnotationEntity

@Composable
fun ColumnScope.BottomSheetContent(sheetItems: MutableState<List<Any>>, searching: MutableState<Boolean>, activeId: MutableIntState, currentPageNumber: MutableState<Any?>) {
    // The two padding calls stack, so the bottom edge gets 8dp plus 32dp, 40dp in all, while the
    // top keeps 8dp.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .padding(bottom = 32.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = stringResource(R.string.label_annotations),
            color = accentColor,
            fontSize = 20.sp,
            fontWeight = FontWeight.Black
        )
        Spacer(Modifier.height(16.dp))

        // While a search is running (searching), the spinner replaces both the empty
        // message and the list.
        if (searching.value) {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                CircularProgressIndicator(modifier = Modifier.size(20.dp), color = accentColor, strokeWidth = 2.dp)
                Text(stringResource(R.string.msg_searching_annotations), color = MaterialTheme.colorScheme.outline)
            }
        } else if (sheetItems.value.isEmpty()) {
            Text(stringResource(R.string.msg_no_annotations_found), color = MaterialTheme.colorScheme.outline)
        } else {
            LazyColumn {
                // Items carry no key, so rows are tracked by position. Every element must be a
                // Pair or an AnnotationEntity, because anything else reaches the cast in the else
                // branch and throws ClassCastException.
                items(sheetItems.value) { item ->
                    when (item) {
                        is Pair<*, *> -> {
                            // Destructuring yields untyped values. The second must be a List whose
                            // entries are all AnnotationEntity, or the casts below throw.
                            val (pageNumber, list) = item
                            Row (Modifier.fillParentMaxWidth().padding(top = 16.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(24.dp)) {
                                // The header reads the resource prefix, then the page number and a
                                // colon, for example the prefix followed by " 3:". It is
                                // highlighted when equal to currentPageNumber by equals, so both
                                // must use the same type: an Int 3 does not equal a Long 3L.
                                Text(
                                    modifier = Modifier.height(32.dp),
                                    text = stringResource(R.string.msg_page_prefix) + " $pageNumber:",
                                    color = if (pageNumber == currentPageNumber.value) AmberAccent else MaterialTheme.colorScheme.tertiary,
                                )
                            }

                            (list as List<*>).forEach { entry ->
                                val annotation = entry as AnnotationEntity
                                // Selection is keyed by annotation id, so activeId holds an id,
                                // not a list position.
                                SidebarItemCard(
                                    entity = annotation,
                                    isSelected = activeId.intValue.toLong() == annotation.id,
                                    onSelect = {
                                        activeId.intValue = annotation.id.toInt()
                                    }
                                )
                            }
                        }
                        else -> {
                            // The label is drawn again for each bare annotation, directly above
                            // that annotation's card.
                            Box(modifier = Modifier.fillParentMaxWidth(), contentAlignment = Alignment.Center) {
                                Text(stringResource(R.string.msg_others_prefix), color = MaterialTheme.colorScheme.tertiary)
                            }
                            val annotation = item as AnnotationEntity
                            SidebarItemCard(
                                entity = annotation,
                                isSelected = activeId.intValue.toLong() == annotation.id,
                                onSelect = {
                                    activeId.intValue = annotation.id.toInt()
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}
