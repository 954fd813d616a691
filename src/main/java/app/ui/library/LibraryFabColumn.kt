/*
 * Renders the expanded floating action menu of the library screen as a right-aligned column of two
 * extended buttons. The first button opens the system file picker through the given launcher. The
 * second button chooses between the new folder dialog and the permission note. Both buttons
 * collapse the menu by setting isFabExpanded to false, and the dialog flags are caller-owned
 * states that this class only writes.
 */
package app.ui.library

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Context serves only the storage permission check, and the launcher is used only by the first
 * button.
 */
internal class LibraryFabColumn(
    private val context: Context,
    private val isFabExpanded: MutableState<Boolean>,
    private val showNewFolderDialog: MutableState<Boolean>,
    private val showPermissionNote: MutableState<Boolean>,
    private val pickFileLauncher: ActivityResultLauncher<Array<String>>
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        Column(horizontalAlignment = Alignment.End) {
            ExtendedFloatingActionButton(
                onClick = { pickFileLauncher.launch(arrayOf("*/*")); isFabExpanded.value = false },
                icon = LibraryScreenSingletons.addFabIcon,
                text = LibraryScreenSingletons.addFabText,
                containerColor = MaterialTheme.colorScheme.surfaceVariant,
                contentColor = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.padding(bottom = 12.dp)
            )
            // WRITE_EXTERNAL_STORAGE is checked only below Android 10 (Q). On Q and later
            // needsPermission is always false and the new folder dialog opens.
            ExtendedFloatingActionButton(
                onClick = {
                    isFabExpanded.value = false
                    val needsPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
                        context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED
                    if (needsPermission) {
                        // With the permission missing, a tap closes the folder dialog if it is
                        // already open and otherwise raises the permission note, so the dialog is
                        // never opened on this path.
                        if (showNewFolderDialog.value) showNewFolderDialog.value = false else showPermissionNote.value = true
                    } else {
                        showNewFolderDialog.value = true
                    }
                },
                icon = LibraryScreenSingletons.createFolderFabIcon,
                text = LibraryScreenSingletons.createFolderFabText,
                containerColor = MaterialTheme.colorScheme.surfaceVariant,
                contentColor = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.padding(bottom = 12.dp)
            )
        }
    }
}
