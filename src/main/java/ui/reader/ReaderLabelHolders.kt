/*
 * Composable slots for the ink tool dialogs and the reader's top bar. InkToolLabels pairs three
 * button labels drawn from string resources with the undo and redo icons. ReaderComposables wraps
 * the top bar's back icons and placeholder so they can be passed wherever a composable value is
 * expected.
 */
package ui.reader

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Redo
import androidx.compose.material.icons.automirrored.filled.Undo
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import br.com.briderio.R

/** Labels and icons of the ink tool dialogs and the undo/redo buttons. */
object InkToolLabels {
    val customColorButtonLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.reader_cancel)) }
    val customThicknessButtonLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.reader_cancel)) }
    val applyButtonLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.reader_apply)) }
    /**
     * These are getters, so each read fetches the icon from Icons. The AutoMirrored variants flip
     * in right-to-left layouts.
     */
    val undoIcon: ImageVector get() = Icons.AutoMirrored.Filled.Undo
    val redoIcon: ImageVector get() = Icons.AutoMirrored.Filled.Redo
}

/** Icons and placeholder of the reader's top bar. */
object ReaderComposables {
    /**
     * Each wrapper calls its composable every time the slot composes. The two icon slots call
     * different functions.
     */
    val topBarIcon: @Composable () -> Unit = { ReaderTopBarBackIconSingleton() }
    val topBarButtonIcon: @Composable () -> Unit = { ReaderTopBarBackIconLambda() }
    val topBarPlaceholder: @Composable () -> Unit = { ReaderTopBarTextLambdas.PLACEHOLDER() }
}
