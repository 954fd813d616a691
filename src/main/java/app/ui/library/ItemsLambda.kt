/*
 * Supplies the composable content of one lazy-list item. The variant chooses a filter chip for an
 * (id, label) pair, a bookmark row, or one entry of a folder path. The lazy list passes the index,
 * and each branch reads that position from the list held in first. Other state and handlers come
 * from second and third and are cast per branch.
 */
package app.ui.library

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.backup.PdfBookmark
import app.dictionary.FolderEntry
import app.dictionary.FolderPickerState
import app.dictionary.LibraryViewModel
import app.ui.settings.SettingsToggleHandler
import ui.reader.BookmarkItem
import ui.reader.ForwardingAction

// Lazy list item contents; [variant] selects which list the item belongs to.
internal class ItemsLambda(
    private val first: Any,
    private val second: Any,
    private val third: Any,
    private val variant: Int,
) {
    /**
     * The index must be valid for the list in first, or the lookup throws
     * IndexOutOfBoundsException.
     */
    @Composable
    operator fun invoke(items: LazyItemScope, index: Int) {
        when {
            variant == 0 -> {
                val (id, label) = (first as List<Pair<String, String>>)[index]
                val selectedId = second as State<String>
                // Reading the State value here makes the chip recompose whenever the selected id
                // changes. The chip is selected only when the ids are equal.
                val selected = selectedId.value == id
                FilterChip(
                    selected = selected,
                    onClick = LibraryActionLambda(5, third as LibraryViewModel, id),
                    label = { LibrarySortLabel(label, id, selectedId)() },
                    leadingIcon = if (selectedId.value == id) LibraryComposables.selectedChipIcon else null
                )
            }

            variant == 1 -> {
                val bmark = (first as MutableState<List<PdfBookmark>>).value[index]
                // With no keys, remember builds this callback on the first composition and reuses
                // it on later recompositions of the item. Variant 8 stores the chosen page and
                // then sets the boolean state to false.
                val onSelect = remember {
                    CallbackLambda(
                        8,
                        second as MutableIntState,
                        third as MutableState<Boolean>
                    )
                }
                // CallbackLambda is typed as (Any?) -> Any?, so this unchecked cast passes it as
                // (Int) -> Unit. The Int arrives boxed at invoke.
                BookmarkItem(bmark, 0, onSelect as (Int) -> Unit)
            }
            else -> {
                val entry = (first as List<FolderEntry>)[index]
                // The last position of the path is the active folder. For a path of three entries,
                // activeIndex is 2, so the third entry is drawn highlighted and the others are
                // clickable.
                val activeIndex = (second as FolderPickerState).path.lastIndex
                if (index == activeIndex) {
                    // The active entry gets a folder icon and semi-bold primary text. It has no
                    // click handler.
                    Row(
                        verticalAlignment = Alignment.Companion.CenterVertically,
                        modifier = Modifier.Companion)
                    {
                        Icon(
                            imageVector = Icons.Default.Folder,
                            contentDescription = null,
                            modifier = Modifier.Companion.size(16.dp),
                            tint = MaterialTheme.colorScheme.primary
                        )
                        Spacer(modifier = Modifier.Companion.width(4.dp))
                        Text(
                            text = entry.name,
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.primary,
                            fontWeight = FontWeight.Companion.SemiBold,
                            maxLines = 1,
                            overflow = TextOverflow.Companion.Ellipsis
                        )
                    }
                } else {
                    val handler = third as SettingsToggleHandler
                    // The action is rebuilt only when the handler or the index changes, and it
                    // carries the index of the entry that was tapped.
                    val onNavigate = remember(handler, index) {
                        ForwardingAction(handler, index, 1)
                    }
                    // Every other entry is clickable and drawn in the outline color with a
                    // trailing arrow.
                    Row(
                        verticalAlignment = Alignment.Companion.CenterVertically,
                        modifier = Modifier.Companion.clickable(onClick = onNavigate)
                    )
                    {
                        Text(
                            text = entry.name,
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.outline,
                            maxLines = 1,
                            overflow = TextOverflow.Companion.Ellipsis
                        )
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                            contentDescription = null,
                            modifier = Modifier.Companion.size(16.dp),
                            tint = MaterialTheme.colorScheme.outline
                        )
                    }
                }
            }
            }
        }
    }
