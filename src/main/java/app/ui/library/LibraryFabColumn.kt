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
 * Expandable FAB actions. Both buttons collapse the FAB through isFabExpanded when tapped.
 */
internal class LibraryFabColumn(
    private val context: Context,
    private val isFabExpanded: MutableState<Boolean>,
    private val importPending: MutableState<Boolean>,
    private val exportPending: MutableState<Boolean>,
    private val onAddClick: ActivityResultLauncher<Array<String>>
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        Column(horizontalAlignment = Alignment.End) {
            ExtendedFloatingActionButton(
                onClick = { onAddClick.launch(arrayOf("*/*")); isFabExpanded.value = false },
                icon = LibraryScreenSingletons.addFabIcon,
                text = LibraryScreenSingletons.addFabText,
                containerColor = MaterialTheme.colorScheme.surfaceVariant,
                contentColor = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.padding(bottom = 12.dp)
            )
            // WRITE_EXTERNAL_STORAGE is checked only below Android 10 (Q). On Q and later
            // needsPermission is always false and the import flag is set.
            ExtendedFloatingActionButton(
                onClick = {
                    isFabExpanded.value = false
                    val needsPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
                        context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED
                    if (needsPermission) {
                        if (importPending.value) importPending.value = false else exportPending.value = true
                    } else {
                        importPending.value = true
                    }
                },
                icon = LibraryScreenSingletons.importFabIcon,
                text = LibraryScreenSingletons.importFabText,
                containerColor = MaterialTheme.colorScheme.surfaceVariant,
                contentColor = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.padding(bottom = 12.dp)
            )
        }
    }
}
