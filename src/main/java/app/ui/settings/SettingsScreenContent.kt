/*
 * Builds the settings screen as one vertically scrolling column whose top half depends on whether
 * Drive is linked and whose lower sections are always shown. Every value it shows comes from State
 * holders passed in by the caller or from view-model flows collected here, so a change to any of
 * them recomposes the screen. Every button only forwards to a view-model method or to one of the
 * passed launchers; no work is done inside the composable. When Drive is not linked, only the plan
 * card and any error message show above the drawing, sync and dictionary sections.
 */
package app.ui.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudDone
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.R
import app.dictionary.PdfSettingsViewModel
import app.ui.library.DropdownMenuContent

/**
 * Takes the Drive, plan, busy, error and folder values as State objects rather than plain values,
 * so each read of .value inside the body subscribes this composable to that state; the two
 * launchers and the context are passed straight through to view-model calls.
 */
@Composable
internal fun SettingsScreenContent(
    padding: PaddingValues,
    viewModel: PdfSettingsViewModel,
    driveLinked: State<Boolean>,
    activity: Activity?,
    planState: State<app.AiUiState>,
    driveEmail: State<String?>,
    signInLauncher: ActivityResultLauncher<Intent>,
    context: Context,
    busy: State<Boolean>,
    errorMessage: State<String?>,
    folderName: State<String?>,
    folderPickerLauncher: ActivityResultLauncher<Intent>,
) {
    // The caller's scaffold padding is applied before the extra 16dp, so content clears the bars
    // and then gets its own margin; spacedBy puts 16dp between every direct child of the column.
    Column(
        modifier = Modifier
            .padding(padding)
            .padding(16.dp)
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Everything in the else branch, including the export-folder section, needs a linked
        // Drive; the sections after the branch show in both cases.
        if (!driveLinked.value) {
            Card(
                colors =
                    CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.secondaryContainer,
                    ),
            ) {
                // The card content gets the nullable activity and the plan state; it is shown only
                // while Drive is unlinked.
                SettingsCardContent(activity, viewModel, planState)
            }
            // The purchase's answer (for example an unpaid plan).
            errorMessage.value?.let { msg -> Text(msg, color = MaterialTheme.colorScheme.primary) }
        } else {
            Text("Google Drive", style = MaterialTheme.typography.titleLarge)

            val email = driveEmail.value
            if (email == null) {
                // Linked, but no account email yet: offer the sign-in again.
                Text(stringResource(R.string.settings_drive_loading))
                // The click hands the sign-in launcher, the view model and the context to
                // launchDrivePermissionRequest.
                Button(
                    onClick = { signInLauncher.launchDrivePermissionRequest(viewModel, context) },
                ) {
                    Text(stringResource(R.string.settings_drive_sign_in))
                }
            } else {
                // Once an email is known, the account line, the unlink button, the import source
                // picker and the backup controls replace the sign-in prompt.
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                    Icon(Icons.Default.CloudDone, null, tint = MaterialTheme.colorScheme.primary)
                    Spacer(Modifier.width(8.dp))
                    Text(
                        stringResource(R.string.settings_drive_account, email),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }

                // Unlinking goes only through the view model; once the linked state turns false,
                // this branch is replaced by the plan card on the next recomposition.
                OutlinedButton(
                    onClick = {
                        viewModel.unlinkDrive()
                    },
                ) {
                    Text(stringResource(R.string.settings_drive_unlink))
                }

                HorizontalDivider()

                Text(stringResource(R.string.settings_import_source), style = MaterialTheme.typography.titleMedium)
                Text(
                    stringResource(R.string.settings_import_hint),
                    color = MaterialTheme.colorScheme.outline,
                    style = MaterialTheme.typography.bodyMedium,
                )

                // Both flags are remembered as state objects, not values, so the menu content can
                // write them and the button label and expanded flag recompose; they survive
                // recomposition but start over when this branch leaves and re-enters the
                // composition.
                val menuOpenState = remember { mutableStateOf(false) }
                var menuOpen by menuOpenState
                val localLabel = stringResource(R.string.menu_import_local)
                // The anchor starts as the local-import label, and the button still falls back to
                // that label if the anchor is later set to null.
                val menuAnchorState = remember { mutableStateOf<String?>(localLabel) }
                val menuAnchor by menuAnchorState
                Box {
                    OutlinedButton(onClick = { menuOpen = true }) {
                        Text(menuAnchor ?: localLabel)
                    }
                    DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                        // The menu content sets the anchor to the picked schedule and closes the
                        // menu. Without the second state the menu would stay expanded.
                        DropdownMenuContent(viewModel, menuAnchorState, menuOpenState, 3)(this)
                    }
                }

                HorizontalDivider()

                Text(stringResource(R.string.settings_import_drive_title), style = MaterialTheme.typography.titleMedium)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Both callbacks given to the backup call route their message to
                    // setErrorMessage, so any message it reports appears in the error text below
                    // the row.
                    Button(
                        onClick = {
                            viewModel.backupMetadataToDrive(
                                { msg -> viewModel.setErrorMessage(msg) },
                                { msg -> viewModel.setErrorMessage(msg) },
                            )
                        },
                        enabled = !busy.value,
                    ) {
                        Text(stringResource(R.string.settings_drive_backup))
                    }
                    // Restore uses the same routing of both callbacks to setErrorMessage, and the
                    // secondary container color sets it apart from backup.
                    Button(
                        onClick = {
                            viewModel.restoreMetadataFromDrive(
                                { msg -> viewModel.setErrorMessage(msg) },
                                { msg -> viewModel.setErrorMessage(msg) },
                            )
                        },
                        enabled = !busy.value,
                        colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.secondary),
                    ) {
                        Text(stringResource(R.string.settings_drive_restore))
                    }
                    // This button and the backup and restore buttons share the busy flag, so none
                    // of them can be pressed while an operation runs.
                    IconButton(onClick = SettingsActionHandler(viewModel, 5), enabled = !busy.value) {
                        DeleteIconLambda()
                    }
                }
                // The spinner sits below the row and shows exactly while the same busy flag
                // disables the three buttons.
                if (busy.value) {
                    CircularProgressIndicator()
                }
            }

            // Shown after the account block in both email cases, so a message stays visible while
            // the user is still waiting for the account email.
            errorMessage.value?.let { msg ->
                Text(msg, color = MaterialTheme.colorScheme.primary)
            }

            HorizontalDivider()

            Text(stringResource(R.string.settings_export_folder), style = MaterialTheme.typography.titleMedium)
            Text(
                stringResource(R.string.settings_export_hint),
                color = MaterialTheme.colorScheme.outline,
                style = MaterialTheme.typography.bodyMedium,
            )

            // This section keys on the email, not on the linked flag, so a linked account whose
            // email has not arrived yet sees the not-linked hint here.
            if (driveEmail.value == null) {
                Text(
                    stringResource(R.string.settings_drive_not_linked),
                    color = MaterialTheme.colorScheme.outline,
                    style = MaterialTheme.typography.bodySmall,
                )
            } else {
                val currentFolder = folderName.value
                // A null folder name means no export folder is chosen: the user gets a single
                // full-width choose button; otherwise the name is shown with change and reset
                // actions.
                if (currentFolder != null) {
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        Icon(Icons.Default.Folder, null, tint = MaterialTheme.colorScheme.primary)
                        Text(stringResource(R.string.settings_esl_folder), style = MaterialTheme.typography.bodyMedium)
                        // The 1f weight lets the folder name take the width left after the icon
                        // and the label, so a long name does not push the others out of the row.
                        Text(
                            currentFolder,
                            modifier = Modifier.weight(1f),
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Change and choose both pass the context and the folder-picker launcher,
                        // so the picked folder comes back through that launcher's result, not
                        // through this composable.
                        OutlinedButton(
                            onClick = {
                                viewModel.changeExportFolder(context, folderPickerLauncher)
                            },
                        ) {
                            Text(stringResource(R.string.settings_change_folder))
                        }
                        OutlinedButton(
                            onClick = {
                                viewModel.resetExportFolder()
                            },
                        ) {
                            Text(stringResource(R.string.settings_reset_folder))
                        }
                    }
                } else {
                    Button(
                        onClick = {
                            viewModel.chooseExportFolder(context, folderPickerLauncher)
                        },
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Text(stringResource(R.string.settings_choose_folder))
                    }
                }
            }
        }

        HorizontalDivider()

        // The reader's drawing input, kept in pdf_prefs by the toggle handlers.
        Text(stringResource(R.string.settings_drawing_input), style = MaterialTheme.typography.titleLarge)
        // Each collectAsState reads the flow's current value and recomposes the screen on every
        // later emission, so each switch shows the stored setting.
        val drawWithFinger by viewModel.drawWithFingerReadOnly.collectAsState()
        val doubleTapToDeselect by viewModel.doubleTapReadOnly.collectAsState()
        val twoFingerScroll by viewModel.twoFingerScrollReadOnly.collectAsState()
        // Arguments are the title string, the description string, the current value and the change
        // handler.
        DrawingToggleRow(
            R.string.settings_draw_with_finger,
            R.string.settings_draw_with_finger_desc,
            drawWithFinger,
            SettingsToggleHandler(viewModel, 0),
        )
        DrawingToggleRow(
            R.string.settings_double_tap_to_deselect,
            R.string.settings_double_tap_to_deselect_desc,
            doubleTapToDeselect,
            SettingsToggleHandler(viewModel, 1),
        )
        DrawingToggleRow(
            R.string.settings_two_finger_scroll,
            R.string.settings_two_finger_scroll_desc,
            twoFingerScroll,
            SettingsToggleHandler(viewModel, 2),
        )

        HorizontalDivider()

        Text(stringResource(R.string.settings_sync_options), style = MaterialTheme.typography.titleLarge)
        val autoSyncDriveBackup by viewModel.autoSyncDriveBackup.collectAsState()
        val mergeConflictCreateCopy by viewModel.mergeConflictCreateCopy.collectAsState()
        val showSyncBusyIndicator by viewModel.showSyncBusyIndicator.collectAsState()
        // The sync toggles pass lambdas that hand the new Boolean straight to the matching
        // view-model setter.
        DrawingToggleRow(
            R.string.settings_auto_sync_drive_backup,
            R.string.settings_auto_sync_drive_backup_desc,
            autoSyncDriveBackup,
            { viewModel.setAutoSyncDriveBackup(it) },
        )
        // This row and the busy-indicator row get the current auto-sync value as a further
        // argument, so both depend on the auto-sync switch above them.
        DrawingToggleRow(
            R.string.settings_merge_conflict_copy,
            R.string.settings_merge_conflict_desc,
            mergeConflictCreateCopy,
            { viewModel.setMergeConflictCreateCopy(it) },
            autoSyncDriveBackup,
        )
        DrawingToggleRow(
            R.string.settings_sync_busy_indicator,
            R.string.settings_sync_busy_indicator_desc,
            showSyncBusyIndicator,
            { viewModel.setShowSyncBusyIndicator(it) },
            autoSyncDriveBackup,
        )

        HorizontalDivider()

        Text(stringResource(R.string.settings_dictionary_title), style = MaterialTheme.typography.titleMedium)
        Text(
            stringResource(R.string.settings_dictionary_intro_drive),
            color = MaterialTheme.colorScheme.outline,
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(modifier = Modifier.height(8.dp))

        // Installed flags and the progress map are collected separately, so a progress update
        // recomposes the rows without waiting for the installed flags to change.
        val ptDictionaryInstalled by viewModel.ptDictionaryInstalled.collectAsState()
        val enDictionaryInstalled by viewModel.enDictionaryInstalled.collectAsState()
        val dictionaryDownloadProgress by viewModel.dictionaryDownloadProgress.collectAsState()
        // The language code string is passed to the row and is also the key into the progress map;
        // a code with no entry yields null, for example a map holding only "en" gives this "pt"
        // row null progress.
        DictionaryItemRow(
            stringResource(R.string.standard_dictionary_pt_name),
            "pt",
            ptDictionaryInstalled,
            dictionaryDownloadProgress["pt"],
            { viewModel.downloadPtDictionary() },
            { viewModel.togglePtDictionary() },
        )
        // Same layout as the pt row, with the en download and toggle calls; each row reads only
        // its own key from the shared map.
        DictionaryItemRow(
            stringResource(R.string.standard_dictionary_en_name),
            "en",
            enDictionaryInstalled,
            dictionaryDownloadProgress["en"],
            { viewModel.downloadEnDictionary() },
            { viewModel.toggleEnDictionary() },
        )
    }
}
