/*
 * Receives the Uri picked in a document picker and, in viewModelScope, restores a backup from it
 * in mode 0 or runs UriImportCoroutine on it in any other mode.
 */
package app.ui.library

import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.dictionary.RestoreBackupCoroutine
import app.dictionary.LibraryViewModel
import app.dictionary.UriImportCoroutine
import kotlinx.coroutines.launch

class UriPickedHandler(private val viewModel: LibraryViewModel, private val context: Context, private val mode: Int) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        when (mode) {
            0 -> {
                // A null Uri starts no work in either mode.
                if (uri != null) {
                    viewModel.viewModelScope.launch { RestoreBackupCoroutine(context, uri).run() }
                }
            }

            else -> {
                if (uri != null) {
                    viewModel.viewModelScope.launch { UriImportCoroutine(uri, context, viewModel)() }
                }
            }
        }
    }
}
