/*
 * Draws the library's floating action button with a column of extra content above it that fades
 * and slides in while isFabExpanded is true. The button's click handler is remembered over
 * isFabExpanded. Its icon is LibraryDialogParts kind 8, which animates between two icons as that
 * Boolean flips. The revealed column is a LibraryFabColumn built from the same states and
 * file-picker launcher, so it shares the expanded flag with the button.
 */
package app.ui.library

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.FloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import app.ui.theme.AccentColors

/**
 * The library's FAB. isFabExpanded controls whether the animated content above the button is
 * shown. The other states and the launcher are only passed through to that content.
 */
internal class LibraryFab(
    private val context: Context,
    private val isFabExpanded: MutableState<Boolean>,
    private val showNewFolderDialog: MutableState<Boolean>,
    private val showPermissionNote: MutableState<Boolean>,
    private val pickFileLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>,
) {

    /**
     * New LibraryFabColumn and LibraryDialogParts wrappers are built on every composition. The
     * button's handler and the kind 8 icon keep no state in those objects.
     */
    @Composable
    operator fun invoke() {
        // End alignment keeps the revealed content flush with the button's edge.
        Column(horizontalAlignment = Alignment.End) {
            // Enter runs longer (fade 200 ms, slide 220 ms) than exit (150 ms each), so hiding is
            // quicker than showing.
            AnimatedVisibility(
                visible = isFabExpanded.value,
                enter = fadeIn(tween(200)).plus(
                    slideInVertically(tween(220), SlideOffsets.enterOffset)
                ),
                exit = fadeOut(tween(150)).plus(
                    slideOutVertically(tween(150), SlideOffsets.exitOffset)
                ),
            ) {
                // Receives this AnimatedVisibilityScope, so the content runs inside the enclosing
                // animation.
                LibraryFabColumn(
                    context,
                    isFabExpanded,
                    showNewFolderDialog,
                    showPermissionNote,
                    pickFileLauncher
                ).invoke(this)
            }
            // remember keeps one handler instance across recompositions, so the button is not
            // handed a new onClick each pass.
            val onClick = remember { MutableStateSetter(isFabExpanded, 24) }
            // Because it follows the AnimatedVisibility inside the Column, the button is laid out
            // below the revealed content.
            FloatingActionButton(
                onClick = onClick,
                containerColor = AccentColors.containerColor,
                contentColor = Color.White,
            ) { LibraryDialogParts(isFabExpanded, 8).invoke() }
        }
    }
}
