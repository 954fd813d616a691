/*
 * Picks the icon button from kind: 0 shows the reader top-bar icon, and any other value shows the
 * library text-reader icon. Both buttons call onClick.
 */
package ui.reader

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import app.navigation.NavActions
import app.ui.library.LibraryComposables

@Composable
fun ReaderIconButtonContent(kind: Int, onClick: NavActions) {
    when (kind) {
        0 -> IconButton(onClick = { onClick() }, content = ReaderComposables.topBarButtonIcon)
        else -> IconButton(onClick = { onClick() }, content = LibraryComposables.textReaderButtonIcon)
    }
}
