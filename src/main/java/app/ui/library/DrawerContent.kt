package app.ui.library

import androidx.compose.material3.DrawerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import viewmodel.LibraryViewModel
import kotlin.jvm.internal.Lambda

class DrawerContent(
    @JvmField val currentRoute: State<String>,
    @JvmField val viewModel: LibraryViewModel,
    @JvmField val navController: x1.z_2,
    @JvmField val drawerState: DrawerState,
    @JvmField val drawerVisible: State<Boolean>,
    @JvmField val searchText: MutableState<String>,
    @JvmField val selectedItem: MutableState<String>,
    @JvmField val onClose: () -> Unit,
    @JvmField val showDialog: MutableState<Boolean>
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as Composer
        val changed = p2 as Int
        // The drawer is skipped when nothing changed. Returning early also skips the trace calls
        // below.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(-1246735705, changed, -1, "br.com.briderio.ui.screens.library.LibraryScreen.<anonymous> (LibraryScreen.kt:121)")
        }
        val container = MaterialTheme.colorScheme.surface
        // The sheet content is wrapped in a composableLambda, so it can recompose on its own.
        // Every drawer state and callback passes through unchanged.
        ModalDrawerSheet(null, null, container, 0L, 0.0f, null, composableLambda(composer, -1966560893, true, DrawerSheetContent(this.currentRoute, this.viewModel, this.navController, this.drawerState, this.drawerVisible, this.searchText, this.selectedItem, this.onClose, this.showDialog)), composer, 1572864, 59)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
