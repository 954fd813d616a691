/*
 * Suspending block for launch that closes the given drawer and ignores the scope argument.
 */
package app.ui.library

import androidx.compose.material3.DrawerState
import kotlinx.coroutines.CoroutineScope

class CloseDrawerCoroutine(private val drawerState: DrawerState) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        drawerState.close()
    }
}
