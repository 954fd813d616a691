/*
 * Draws a bottom-sheet picker for Drive folders from a FolderPickerState and reports every user
 * action through callbacks instead of changing state itself. DriveFolderPickerBottomSheet wraps
 * DriveFolderPickerSheet in a modal sheet and passes all callbacks through unchanged. The sheet
 * stacks a header with a close button, a horizontal row built from the state, a loading spinner
 * and error text, the subfolder list made of FolderPickerRow items, and a confirm button. Whatever
 * handles the callbacks updates the state, and the sheet picks up those changes when it
 * recomposes.
 */
package app.ui.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.R
import app.dictionary.FolderPickerState
import app.drive.FolderItem

/**
 * Modal wrapper with the standard drag handle; dismissing by swipe or outside tap calls onDismiss,
 * the same callback as the close button inside the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DriveFolderPickerBottomSheet(
    state: FolderPickerState,
    onDismiss: () -> Unit,
    onPathEntryClick: (Int) -> Unit,
    onFolderClicked: (FolderItem) -> Unit,
    onConfirm: () -> Unit
) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        dragHandle = { BottomSheetDefaults.DragHandle() }
    ) {
        DriveFolderPickerSheet(
            state = state,
            onDismiss = onDismiss,
            onPathEntryClick = onPathEntryClick,
            onFolderClicked = onFolderClicked,
            onConfirm = onConfirm
        )
    }
}

/**
 * One tappable row per folder; the whole row, padding included, is the click target.
 */
@Composable
fun FolderPickerRow(folder: FolderItem, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Decorative icon with no content description; the folder name next to it carries the
        // meaning for accessibility.
        Icon(
            imageVector = Icons.Default.Folder,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary,
            modifier = Modifier.size(28.dp)
        )
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the name all width left over, so the arrow stays at the end and long
        // names are cut with an ellipsis on one line.
        Text(
            text = folder.name,
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.Medium,
            modifier = Modifier.weight(1f),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = stringResource(R.string.go_forward),
            tint = MaterialTheme.colorScheme.outline,
            modifier = Modifier.size(20.dp)
        )
    }
    // The 56dp start inset lines the divider up with the name: 16dp padding + 28dp icon + 12dp
    // spacer = 56dp.
    HorizontalDivider(modifier = Modifier.padding(start = 56.dp, end = 16.dp))
}

/**
 * The picker's content: title and close button, the breadcrumb path (tap a crumb to go back up to
 * it), the subfolders of the current folder (tap to open) and the button that picks the current
 * folder.
 */
@Composable
fun DriveFolderPickerSheet(
    state: FolderPickerState,
    onDismiss: () -> Unit,
    onPathEntryClick: (Int) -> Unit,
    onFolderClicked: (FolderItem) -> Unit,
    onConfirm: () -> Unit
) {
    // Height is capped at 80% of what the sheet offers; the folder list inside takes whatever is
    // left via weight.
    Column(Modifier.fillMaxWidth().fillMaxHeight(0.8f).padding(bottom = 16.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title slot takes the remaining width, which pushes the close button to the end
            // of the header.
            Row(Modifier.weight(1f)) { ComposableSingletonLambda.settingsTextLambda() }
            IconButton(onClick = onDismiss) { CloseIconLambda() }
        }
        LazyRow(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            content = PickerRowItemsBuilder(state, onPathEntryClick as SettingsToggleHandler)
        )
        HorizontalDivider()
        // The spinner sits above the list rather than replacing it, so folders already in the
        // state stay visible while a load runs.
        if (state.isLoading) {
            CircularProgressIndicator(Modifier.padding(16.dp).align(Alignment.CenterHorizontally))
        }
        // Error text shows only when errorMessage is non-null, and it can appear together with the
        // spinner and the list.
        state.errorMessage?.let {
            Text(it, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(16.dp))
        }
        // weight(1f) lets the list use all height not taken by the header, breadcrumbs, status and
        // button, so the button stays on screen however many folders there are.
        LazyColumn(Modifier.weight(1f)) {
            // Keys from ItemValueSelector must be unique within the list, because Compose throws
            // on duplicate keys in lazy lists.
            items(state.folders, key = ItemValueSelector) { folder ->
                FolderPickerRow(folder) { onFolderClicked(folder) }
            }
        }
        // For example, a one-entry path while not loading enables the button, the same path while
        // loading disables it, and an empty path always disables it.
        Button(
            onClick = onConfirm,
            enabled = state.path.isNotEmpty() && !state.isLoading,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
        ) {
            with(SelectedFolderButtonContent(state)) { invoke() }
        }
    }
}
