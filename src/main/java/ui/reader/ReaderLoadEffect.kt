/*
 * Loads a file's text into a state holder on the IO dispatcher, packaged as a suspending function
 * object that takes a coroutine scope.
 */
package ui.reader

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReaderLoadEffect(
    private val fileName: String,
    private val context: Context,
    private val state: MutableState<Any?>
) : suspend (CoroutineScope) -> Unit
{
    // The cast to a function type cannot be checked at runtime because of type erasure, hence the
    // suppression.
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        // The caller suspends until the loader finishes on the IO pool.
        withContext(Dispatchers.IO, FileTextLoader(fileName, context, state, null) as suspend CoroutineScope.() -> Unit)
    }
}
