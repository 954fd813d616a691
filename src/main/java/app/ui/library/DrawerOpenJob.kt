package app.ui.library

import androidx.compose.material3.DrawerState
import kotlinx.coroutines.CoroutineScope

// Opens a drawer (DrawerState) asynchronously
class DrawerOpenJob(drawerState: DrawerState) : suspend (CoroutineScope) -> Unit {
    private val drawerState = drawerState

    // Asks Compose to open the drawer through its state
    override suspend fun invoke(scope: CoroutineScope) {
        // open() suspends until the opening animation ends, so this has to run inside a coroutine.
        drawerState.open()
    }
}
