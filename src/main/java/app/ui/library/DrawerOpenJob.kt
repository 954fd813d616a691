package app.ui.library

import androidx.compose.material3.DrawerState
import kotlinx.coroutines.CoroutineScope

// avvia l’apertura di un drawer (DrawerState) in modo asincrono
class DrawerOpenJob(drawerState: DrawerState) : suspend (CoroutineScope) -> Unit {
    private val drawerState = drawerState

    // richiede a Compose di aprire il drawer usando il suo stato
    override suspend fun invoke(scope: CoroutineScope) {
        // open() suspends until the opening animation ends, so this has to run inside a coroutine.
        drawerState.open()
    }
}
