/*
 * Builds the navigation drawer sheet's content inside a ColumnScope. A scrollable upper column
 * holds a gradient header, four library filters, three reading-status filters and, when any exist,
 * one entry per tag. A footer with settings and about entries sits below it and does not scroll.
 * Which entry is highlighted is recomputed on each recomposition from selectedItem's string value.
 * Clicks go to action objects built from the shared view model, coroutine scope and drawer state.
 */
package app.ui.library

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.dictionary.LibraryViewModel
import app.ui.theme.gradientStart

class DrawerSheetContent(
    private val selectedItem: State<String>,
    private val viewModel: LibraryViewModel,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val drawerState: androidx.compose.material3.DrawerState,
    private val tags: State<List<String>>,
    private val selectedTagState: MutableState<String?>,
    private val tagEditState: MutableState<TagEditState?>,
    private val onSettingsClick: () -> Unit,
    private val showAboutDialog: MutableState<Boolean>
) {

    /**
     * Being a ColumnScope extension lets the upper column use weight(1f), so it takes only the
     * height left after the footer is measured, and the footer stays at the bottom.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        // The scroll state is remembered across recompositions and shared by the indicator drawer
        // and verticalScroll, so both see the same position.
        val scrollState = rememberScrollState()
        // Uses the theme's outline color at 35% alpha, so the indicator follows light or dark
        // themes.
        val scrollIndicatorColor = MaterialTheme.colorScheme.outline.copy(alpha = 0.35f)
        // drawWithContent comes before verticalScroll in the chain, so the indicator is drawn in
        // the visible frame rather than scrolling away with the items.
        Column(
            modifier = androidx.compose.ui.Modifier
                .weight(1f)
                .drawWithContent(
                    remember(scrollState, scrollIndicatorColor) {
                        // Keyed on both the scroll state and the color, so the drawer object is
                        // rebuilt only when one of them changes, such as after a theme switch.
                        ScrollIndicatorDrawer(scrollState, scrollIndicatorColor)
                    }
                )
                .verticalScroll(scrollState),
            verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top
        ) {
            // Cabeçalho: fundo em gradiente com a inicial e o nome do app
            Box(
                modifier = androidx.compose.ui.Modifier
                    .fillMaxWidth()
                    .background(androidx.compose.ui.graphics.Brush.verticalGradient(listOf(gradientStart, androidx.compose.ui.graphics.Color(0xFF7C3AED))))
                    .padding(horizontal = 20.dp, vertical = 28.dp)
            ) {
                Column {
                    // A 56dp circle filled with 25% white, so the gradient shows through behind
                    // the centered letter.
                    Box(
                        modifier = androidx.compose.ui.Modifier
                            .size(56.dp)
                            .clip(CircleShape)
                            .background(androidx.compose.ui.graphics.Color.White.copy(alpha = 0.25f)),
                        contentAlignment = androidx.compose.ui.Alignment.Center
                    ) {
                        Text("J", color = Color.White, fontSize = 26.sp, fontWeight = FontWeight.Black)
                    }
                    Spacer(Modifier.height(14.dp))
                    Text("Briderio", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Black)
                    // The subtitle comes from a string resource and is drawn in 75% white, so it
                    // reads as secondary to the name above.
                    Text(
                        stringResource(R.string.home_subtitle_short),
                        color = Color.White.copy(alpha = 0.75f), fontSize = 12.sp
                    )
                }
            }

            Spacer(Modifier.height(8.dp))

            // Read once here so every item compares against the same value. Reading State.value
            // during composition subscribes to it, so a new selection recomposes the list and
            // moves the highlight.
            val currentFilter = selectedItem.value
            
            // Seção Biblioteca
            NavigationDrawerItem(
                label = { Text(allLabel) },
                selected = currentFilter == "Tudo",
                onClick = FilterSelectAction(viewModel, scope, drawerState, 0),
                icon = { allIcon() }
            )
            // Each filter entry pairs a literal key for the highlight with an index for
            // FilterSelectAction. The two are independent, so changing one does not change the
            // other.
            NavigationDrawerItem(
                label = { Text(recentLabel) },
                selected = currentFilter == "Recentes",
                onClick = FilterSelectAction(viewModel, scope, drawerState, 1),
                icon = { recentIcon() }
            )
            NavigationDrawerItem(
                label = { Text(favoriteLabel) },
                selected = currentFilter == "Favoritos",
                onClick = FilterSelectAction(viewModel, scope, drawerState, 2),
                icon = { favoriteIcon() }
            )
            NavigationDrawerItem(
                label = { Text(trashLabel) },
                selected = currentFilter == "Lixo",
                onClick = FilterSelectAction(viewModel, scope, drawerState, 3),
                icon = { trashIcon() }
            )

            // Seção Meu Progresso
            HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
            // The section header uses the outline color in bold 13sp, the same style as the tags
            // header.
            Text(
                text = stringResource(R.string.drawer_progress),
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                color = MaterialTheme.colorScheme.outline,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold
            )
            // Status keys use the "Status:" prefix followed by an uppercase status name. A
            // selectedItem such as "Status:READING" highlights only the matching entry.
            NavigationDrawerItem(
                label = { Text(toReadLabel) },
                selected = currentFilter == "Status:TO_READ",
                onClick = FilterSelectAction(viewModel, scope, drawerState, 4),
                icon = { toReadIcon() }
            )
            NavigationDrawerItem(
                label = { Text(readingLabel) },
                selected = currentFilter == "Status:READING",
                onClick = FilterSelectAction(viewModel, scope, drawerState, 5),
                icon = { readingIcon() }
            )
            NavigationDrawerItem(
                label = { Text(readLabel) },
                selected = currentFilter == "Status:READ",
                onClick = FilterSelectAction(viewModel, scope, drawerState, 6),
                icon = { readIcon() }
            )

            // Seção Minhas Tags
            val currentTags = tags.value
            // With an empty tag list, neither the divider nor the header is drawn.
            if (currentTags.isNotEmpty()) {
                HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
                Text(
                    text = stringResource(R.string.drawer_tags),
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    color = MaterialTheme.colorScheme.outline,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold
                )
                // Each tag's key is "Tag:" plus its name, so a tag called "Lixo" never matches the
                // fixed "Lixo" entry. Two tags with the same name would both be highlighted.
                currentTags.forEach { tag ->
                    NavigationDrawerItem(
                        label = { TagLabel(tag, selectedTagState, tagEditState) },
                        selected = currentFilter == "Tag:$tag",
                        onClick = TagFilterAction(viewModel, tag, scope, drawerState),
                        icon = { tagIcon() }
                    )
                }
            }
        }

        // Rodapé
        HorizontalDivider()
        // The footer lies outside the weighted, scrolling column, so it is always visible. Its
        // entries are never shown as selected.
        NavigationDrawerItem(
            label = { Text(settingsLabel) },
            selected = false,
            onClick = ActionCallback(scope, onSettingsClick, drawerState, 1),
            modifier = androidx.compose.ui.Modifier.padding(horizontal = 12.dp),
            icon = { settingsIcon() }
        )
        // The about entry hands ActionCallback the MutableState itself rather than a lambda, and
        // passes no trailing number.
        NavigationDrawerItem(
            label = { Text(aboutLabel) },
            selected = false,
            onClick = ActionCallback(scope, showAboutDialog, drawerState),
            modifier = androidx.compose.ui.Modifier.padding(horizontal = 12.dp),
            icon = { aboutIcon() }
        )
    }
}
