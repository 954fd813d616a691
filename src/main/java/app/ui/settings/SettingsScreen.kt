/*
 * Builds the settings UI from three composables: a dictionary row, a dimmable switch row, and the
 * screen itself. SettingsScreen subscribes to the view model's state flows and registers two
 * activity result launchers whose results go to SettingsToggleHandler with codes 6 and 5. It
 * starts ClearSettingsCoroutine once and hands the collected states and launchers to
 * SettingsScreenContent inside a Scaffold. While the folder picker state says it is visible, it
 * also shows a bottom sheet whose callbacks route back to the view model through handler codes.
 */
package app.ui.settings

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Download
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dictionary.PdfSettingsViewModel
import app.navigation.NavActions
import br.com.briderio.R

/**
 * Row for a dictionary: shows a [LinearProgressIndicator] while [progress] is set;
 * otherwise its download status and a delete or download icon button.
 */
@Composable
internal fun DictionaryItemRow(
    langName: String,
    langCode: String,
    downloaded: Boolean,
    progress: Int?,
    onDownload: () -> Unit,
    onDelete: () -> Unit
) {
    // The progress value alone picks the layout. When it is non-null the row shows a bar and a
    // percentage with no button; when it is null it shows a status text and one button chosen by
    // downloaded.
    Row(
        Modifier.fillMaxWidth().padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all the width the icon button leaves, which keeps the
        // button pinned at the right edge.
        Column(
            Modifier.weight(1f),
            verticalArrangement = Arrangement.Top
        ) {
            Text(langName, style = MaterialTheme.typography.bodyLarge)
            if (progress != null) {
                // progress is read as a percent, so dividing by 100f maps it onto the indicator's
                // 0 to 1 scale; for example, 42 becomes 0.42, while the label below shows the raw
                // "42%".
                LinearProgressIndicator(
                    progress = progress / 100f,
                    modifier = Modifier.fillMaxWidth().padding(top = 4.dp)
                )
                Text(
                    "$progress%",
                    style = MaterialTheme.typography.bodySmall
                )
            } else {
                if (downloaded) {
                    Text(
                        stringResource(R.string.download_quality_summary_downloaded),
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.bodySmall
                    )
                } else {
                    Text(
                        stringResource(R.string.download_quality_summary_not_downloaded),
                        color = MaterialTheme.colorScheme.outline,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
        // This repeats the null test above, so a button never shows next to the progress bar;
        // downloaded chooses delete or download.
        if (progress == null) {
            if (downloaded) {
                IconButton(
                    onClick = onDelete,
                    content = { Icon(Icons.Default.Delete, contentDescription = null) }
                )
            } else {
                IconButton(
                    onClick = onDownload,
                    content = { Icon(Icons.Default.Download, contentDescription = null) }
                )
            }
        }
        // No button while a download is in progress.
    }
}

/**
 * A row with a title, subtitle, and an on/off [Switch]. Fades itself with [enabled].
 */
@Composable
internal fun DrawingToggleRow(
    labelRes: Int,
    descRes: Int,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean = true,
) {
    // The 0.45 alpha dims the texts and the switch together when disabled, but only the Switch's
    // own enabled flag stops input; the texts carry no disabled styling of their own.
    Row(
        Modifier.fillMaxWidth().alpha(if (enabled) 1f else 0.45f),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            Modifier.weight(1f),
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                stringResource(labelRes),
                style = MaterialTheme.typography.bodyLarge
            )
            Text(
                stringResource(descRes),
                color = MaterialTheme.colorScheme.outline,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        // The row keeps no state of its own. onCheckedChange only reports the requested value, so
        // the caller must feed it back through checked, or the switch stays where it was.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            enabled = enabled
        )
    }
}

/** Settings screen: collects the view model's state, registers two activity result launchers and shows the Drive folder picker when requested. */
@Composable
fun SettingsScreen(
    viewModel: PdfSettingsViewModel,
    navActions: NavActions
) {
    // Each collectAsState subscribes to a view model flow, and a new emission recomposes whichever
    // scope reads that state's value.
    val availablePairs = viewModel.pendingFolderReadOnly.collectAsState()
    val isProcessing = viewModel.busyReadOnly.collectAsState()
    val statusMessage = viewModel.messageReadOnly.collectAsState()
    val accountName = viewModel.accountState.collectAsState()
    val folder = viewModel.folderState.collectAsState()
    val context = LocalContext.current
    val activity = context as? Activity
    val folderName = viewModel.driveFolderNameReadOnly.collectAsState()
    viewModel.driveBusyReadOnly.collectAsState()
    val driveUiState = viewModel.folderPickerReadOnly.collectAsState()
    // The plan state decides whether the Drive sections show (a paid plan) or the plan card.
    val planState = viewModel.planReadOnly.collectAsState()
    // remember keeps a single derived state across recompositions. It recomputes when planState
    // changes, and its readers recompose only when paid itself flips.
    val driveLinked = remember { derivedStateOf { planState.value.paid } }
    // Registering the launcher here, before Scaffold, lets the content launch the sign-in intent;
    // the returned result goes to SettingsToggleHandler with code 6.
    val googleSignInLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            SettingsToggleHandler(viewModel, 6),
        )
    val folderPickerLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            SettingsToggleHandler(viewModel, 5),
        )
    // Because the key is Unit, the coroutine starts once when the screen enters composition, is
    // not restarted on recomposition, and is cancelled when the screen leaves.
    LaunchedEffect(Unit, ClearSettingsCoroutine(viewModel))
    // The content lambda passes Scaffold's inner padding on first, so SettingsScreenContent can
    // keep clear of the top bar.
    Scaffold(
        topBar = { SettingsTopBarLambda { navActions() } },
        content = { padding ->
            SettingsScreenContent(
                padding,
                viewModel,
                driveLinked,
                activity,
                planState,
                accountName,
                googleSignInLauncher,
                context,
                isProcessing,
                statusMessage,
                folderName,
                folderPickerLauncher
            )
        },
    )
    // Show the folder picker while the Drive state asks for it
    if (driveUiState.value.isVisible) {
        // Dismiss and confirm go to SettingsActionHandler with codes 8 and 9, and folder and
        // path-entry taps go to SettingsToggleHandler with codes 3 and 4.
        DriveFolderPickerBottomSheet(
            state = driveUiState.value,
            onDismiss = SettingsActionHandler(viewModel, 8),
            onFolderClicked = SettingsToggleHandler(viewModel, 3),
            onPathEntryClick = SettingsToggleHandler(viewModel, 4),
            onConfirm = SettingsActionHandler(viewModel, 9),
        )
    }
}
