/*
 * Opens a PDF file off the main thread when a file is present and loading is not disabled.
 */
package ui.reader

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun PdfFileLoader(
    isDisabled: Boolean,
    fileState: State<File?>,
    fd : MutableState<ParcelFileDescriptor?>,
    renderer : MutableState<PdfRenderer?>,
    pageCount : MutableIntState,
) {
    // A null file or a disabled flag returns before any dispatcher switch, leaving every state
    // holder untouched.
    val file = fileState.value ?: return
    if (isDisabled) return

    // The value PdfOpenEffect returns is cast, without a check, to a suspend block and run on
    // Dispatchers.IO. The file, the three state holders and a final null are passed to it.
    @Suppress("UNCHECKED_CAST")
    withContext(Dispatchers.IO, PdfOpenEffect(file, fd, renderer, pageCount, null) as suspend CoroutineScope.() -> Unit)
}
