/*
 * Suspending function object that closes the given navigation drawer and ignores the coroutine
 * scope it receives.
 */
package app.ui.library

import androidx.compose.material3.DrawerState
import kotlinx.coroutines.CoroutineScope

class CloseDrawerAction(
    private val drawerState: DrawerState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        drawerState.close()
    }
}
