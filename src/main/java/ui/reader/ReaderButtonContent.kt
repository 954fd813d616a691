package ui.reader

import android.content.SharedPreferences
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.ui.library.PageOffsetSaver

/**
 * The click handler gets the preferences, the document key and the state holders themselves rather than
 * their current values. The label comes from ReaderButtonLabels.
 */
fun ReaderButtonContent(
    prefs: SharedPreferences,
    docKey: String,
    input: MutableState<String>,
    currentPage: State<Int>,
    pageOffset: MutableIntState,
    offsetDialog: MutableState<Boolean>
): @Composable () -> Unit = {
    Button(
        onClick = PageOffsetSaver(
            prefs,
            docKey,
            input,
            currentPage,
            pageOffset,
            offsetDialog
        ),
        content = ReaderButtonLabels.saveButtonLabel
    )
}
