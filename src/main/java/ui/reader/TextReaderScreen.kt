/*
 * Opens a plain-text document. textFilePath picks the file, ReaderLoadEffect loads its text into a
 * state, and the screen shows a spinner until that state is non-null, then TextReaderContent. The
 * scroll position is read from pdf_prefs under last_<id> when the scroll state is created.
 * ScrollPositionSaver receives the position when scrolling stops and when the screen leaves. The
 * font size starts at 18 and is shared with the top bar.
 */
package ui.reader

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.dictionary.TextReaderViewModel
import app.navigation.NavActions
import app.ui.library.ScrollPositionSaver
import app.ui.library.TextReaderTopBar
import br.com.briderio.data.entity.DocumentEntity
import java.io.File

/** The document's file: its stored path, else the imported text under filesDir/docs. */
fun textFilePath(document: DocumentEntity, context: Context? = null): String =
    document.pdfFilePath.ifBlank { context?.let { noteFile(it, document.id) }?.absolutePath ?: "" }

/** The imported TXT or MD file of the document [id] under filesDir/docs, or null. */
fun noteFile(context: Context, id: String): File? =
    listOf("txt", "md").map { File(context.filesDir, "docs/$id.$it") }.firstOrNull { it.exists() }

/**
 * The text reader of a TXT or MD document: its text in serif type (TextReaderContent), the font
 * size from 12 to 48 (top bar buttons and pinch), the scroll position saved under the document
 * id and restored on reopening, and back through [onBack].
 */
@Composable
fun TextReaderScreen(document: DocumentEntity, onBack: NavActions) {
    val context = LocalContext.current
    // The view model is keyed per document, so each open document gets its own instance instead of
    // sharing one.
    val viewModel: TextReaderViewModel = viewModel(key = "text_reader_${document.id}")
    val prefs = remember { context.getSharedPreferences("pdf_prefs", Context.MODE_PRIVATE) }
    val key = document.id
    // null means the text is still loading. The state is keyed on the id, so another document
    // starts again from the spinner.
    val text = remember(key) { mutableStateOf<Any?>(null) }
    // The font size is not keyed on the document, so the chosen size carries over when the
    // document changes within the same composition.
    val fontSize = remember { mutableStateOf(18f) }
    // The stored offset is only the initial value of a newly created scroll state. Example: a
    // stored 1200 opens the text scrolled 1200 px down.
    val scrollState = rememberScrollState(prefs.getInt("last_$key", 0))
    val saver = remember(key) { ScrollPositionSaver(viewModel, key, prefs) }
    // Both effects restart only when the document id changes.
    LaunchedEffect(key) {
        ReaderLoadEffect(textFilePath(document, context), context, text).invoke(this)
    }
    // snapshotFlow emits its current value at once, so opening the screen with no scroll in
    // progress saves the restored position immediately.
    LaunchedEffect(key) {
        // Saved whenever a scroll comes to rest.
        snapshotFlow { scrollState.isScrollInProgress }.collect { moving ->
            if (!moving) saver(scrollState.value, 0)
        }
    }
    // Saves once more when the screen leaves or the id changes, because a scroll still moving at
    // that moment would never reach rest.
    DisposableEffect(key) { onDispose { saver(scrollState.value, 0) } }
    Scaffold(topBar = { TextReaderTopBar(document.title.ifBlank { document.fileName }, onBack, fontSize) }) { padding ->
        if (text.value == null) {
            Box(modifier = Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        } else {
            // The cast only narrows the value type, since text is non-null in this branch.
            @Suppress("UNCHECKED_CAST")
            TextReaderContent(text as MutableState<String?>, fontSize, padding, scrollState)
        }
    }
}
