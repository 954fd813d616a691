package app.ui.library

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.dictionary.LibraryViewModel
import app.navigation.NavCallbackLambda
import br.com.briderio.data.entity.FolderEntity

/*
la funzione fa da interruttore tra la searchbox e il titolo della schermata,
in base al valore dello stato di ricerca (attivo/non attivo):
searchActive.value = true mostra la searchbox
searchActive.value = false distingue 2 casi:
(i) se selectedFolder.value è non-nullo, mostra come titolo il nome di quella cartella
(ii) se invece è nullo, il titolo dipende da filterLabel.value, il filtro attualmente in uso nella biblioteca:
se inizia con "Tag:" mostra solo la parte successiva ai due punti, chiamando
StringTrimmer.trimPrefix(filterLabel.value, "Tag:") (es. da "Tag:Universitá" estrae "Universitá");
altrimenti associa ai valori predefiniti una stringa localizzata e per ogni altro valore mostra filterLabel.value.
*/
class LibrarySearchOrTitle(
    val searchActive: MutableState<Boolean>,
    val searchText: State<String>,
    val viewModel: LibraryViewModel,
    val selectedFolder: State<FolderEntity?>,
    val filterLabel: State<String>,
    ) {
    @Composable
    operator fun invoke() {
        // Search mode takes priority: while searchActive is true, no title is shown, whatever
        // selectedFolder or filterLabel hold.
        if (searchActive.value) {
            val value = searchText.value
            // All four container and indicator colors are transparent, so the field draws no
            // background or underline of its own.
            val textFieldColors = TextFieldDefaults.colors(focusedContainerColor = Color.Transparent, unfocusedContainerColor = Color.Transparent, focusedIndicatorColor = Color.Transparent, unfocusedIndicatorColor = Color.Transparent)
            val modifier = Modifier.fillMaxWidth()
            // The field always shows searchText, which is read-only here; typed text only appears
            // once the view model's callback updates that state.
            TextField(
                value = value,
                onValueChange = { NavCallbackLambda(viewModel, 7)(it) },
                modifier = modifier,
                placeholder = LibraryComposables.searchPlaceholder,
                colors = textFieldColors
            )
        } else {
            // A selected folder overrides the filter label. The folder title is 20.sp and the
            // filter title 22.sp.
            if (selectedFolder.value != null) {
                Text(
                    text = selectedFolder.value!!.name,
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Black
                )
            } else {
                // The "Tag:" check runs before the fixed labels, so "Tag:Tudo" shows "Tudo" rather
                // than a localized string. Matching is exact and case-sensitive, and any unknown
                // label is shown unchanged.
                val folderLabel =
                    if (filterLabel.value.startsWith(
                            "Tag:"
                        )
                    ) filterLabel.value.removePrefix("Tag:")
                    else if (filterLabel.value == "Tudo") stringResource(id = 2131624095)
                    else when (filterLabel.value) {
                        "Tudo" -> stringResource(id = 2131624047)
                        "Favoritos" -> stringResource(id = 2131624048)
                        "Recentes" -> stringResource(id = 2131624051)
                        "Lixo" -> stringResource(id = 2131624053)
                        else -> filterLabel.value
                    }
                Text(
                    text = folderLabel,
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Black
                )
            }
        }
    }
}
