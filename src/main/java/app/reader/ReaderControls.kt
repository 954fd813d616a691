/*
 * Builds the reader screen's Material 3 top bar. Every button only calls one of the callbacks
 * passed in and keeps no reader state of its own. The only local state is whether the overflow
 * menu is expanded. The search field goes in the title slot only while searchVisible is true, and
 * each menu entry collapses the menu before it runs its callback.
 */
package app.reader

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Draw
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.navigation.NavActions
import br.com.briderio.R
import ui.reader.FullscreenIconContent
import ui.reader.MenuBookIconLambda
import ui.reader.MoreVertIconLambda
import ui.reader.ReaderTopBarBackIconSingleton
import ui.reader.ReaderTopBarClearIconSingleton
import ui.reader.ReaderTopBarListIcon
import ui.reader.ReaderTopBarQuoteIcon
import ui.reader.ReaderTopBarTextField
import ui.reader.SearchIconLambda
import ui.reader.ThemeIconContent

/**
 * The reader's top bar: back, the search field, the table of contents, the ink tools, night
 * mode, fullscreen, and a menu with share, the printed page number, notes and reference data.
 * The on* arguments open a panel or dialog of the reader screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReaderControls(
    outlineCount: Int,
    toolsHidden: Boolean,
    searchVisible: Boolean,
    searchText: String,
    onBack: NavActions,
    onOpenContents: () -> Unit,
    onOpenPageOffset: () -> Unit,
    onToggleTools: () -> Unit,
    onToggleSearch: () -> Unit,
    onSearchTextChange: (Any?) -> Any?,
    onFullscreen: () -> Unit,
    onOpenNotes: () -> Unit,
    isNightMode: Boolean,
    onToggleNightMode: () -> Unit,
    onShare: () -> Unit,
    onOpenMetadata: () -> Unit,
) {
    // The flag is remembered across recompositions, so the menu stays open while the bar redraws.
    // It starts closed and resets if the bar leaves the composition.
    val menuOpen = remember { mutableStateOf(false) }
    // With search hidden, the title slot is left empty, so the bar shows only its icons.
    TopAppBar(
        title = {
            if (searchVisible) ReaderTopBarTextField(searchText) { onSearchTextChange(it) }
        },
        navigationIcon = {
            IconButton(onClick = { onBack() }) { ReaderTopBarBackIconSingleton() }
        },
        actions = {
            IconButton(onClick = onToggleSearch) {
                // One button both opens and closes search, and its icon turns into a clear icon
                // while the field is shown.
                if (searchVisible) ReaderTopBarClearIconSingleton() else SearchIconLambda()
            }
            IconButton(onClick = onOpenContents) { MenuBookIconLambda() }
            IconButton(onClick = onToggleTools) {
                // The label comes from the string resources, so screen readers announce the tools
                // button.
                Icon(Icons.Default.Draw, contentDescription = stringResource(R.string.reader_tools))
            }
            IconButton(onClick = onToggleNightMode) { ThemeIconContent(!isNightMode)() }
            IconButton(onClick = onFullscreen) { FullscreenIconContent(false)() }
            IconButton(onClick = { menuOpen.value = true }) { MoreVertIconLambda() }
            DropdownMenu(expanded = menuOpen.value, onDismissRequest = { menuOpen.value = false }) {
                // Each entry sets menuOpen to false in the same click as its callback, so the menu
                // does not stay expanded over the panel or dialog that the callback opens.
                DropdownMenuItem(
                    text = { Text(stringResource(R.string.reader_share)) },
                    leadingIcon = { Icon(Icons.Default.Share, contentDescription = null) },
                    onClick = { menuOpen.value = false; onShare() },
                )
                // Unlike the other entries, this one has no leading icon.
                DropdownMenuItem(
                    text = { Text(stringResource(R.string.reader_page_offset)) },
                    onClick = { menuOpen.value = false; onOpenPageOffset() },
                )
                DropdownMenuItem(
                    text = { Text(stringResource(R.string.reader_notes)) },
                    leadingIcon = { ReaderTopBarQuoteIcon() },
                    onClick = { menuOpen.value = false; onOpenNotes() },
                )
                DropdownMenuItem(
                    text = { Text(stringResource(R.string.reader_metadata)) },
                    leadingIcon = { ReaderTopBarListIcon() },
                    onClick = { menuOpen.value = false; onOpenMetadata() },
                )
            }
        },
    )
}
