/*
 * Renders the dictionary panel for one DownloadState: a row of English and Portuguese chips, then
 * a block chosen by the type of the state. The chips read the view model's language flow and send
 * their clicks to LanguageSelectionAction instances. The result block is picked from
 * dictionaryState, which is fixed for the life of the instance. An entry shows word, translation
 * and definition in tinted surfaces, and a list result shows one card per entry. Several states
 * show a centred spinner with a message, and the empty, not-installed and error states show a
 * single line of coloured text.
 */
package ui.reader

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dictionary.DownloadFailed
import app.dictionary.DownloadSuccess
import app.dictionary.DownloadingState
import app.dictionary.DownloadState
import app.dictionary.EmptyDownloadResult
import app.dictionary.EmptyState
import app.dictionary.EntryState
import app.dictionary.ErrorResult
import app.dictionary.FailedState
import app.dictionary.LoadingState
import app.dictionary.ReaderViewModel
import app.ui.library.LibraryLazyFactory
import br.com.briderio.R

/**
 * Componente de UI para gerenciar os botões de seleção de idioma e exibir o painel de resultado.
 */
class DictionaryPanelContent(
    val viewModel: ReaderViewModel,
    val dictionaryState: DownloadState
) {
    /**
     * Renderiza a linha com botões de seleção de idioma e, conforme o estado atual,
     * o bloco de resultado com as seções disponíveis.
     */
    @Composable
    operator fun invoke() {
        // collectAsState subscribes to the language flow so the chips recompose when it changes.
        // Only "en" and "pt" select a chip, so any other value leaves both unselected.
        val selectedLanguage = viewModel.language.collectAsState()

        // The chip row and the state block are direct children of a top-aligned column with no
        // spacing of its own. Each block therefore sets its own gaps with spacers or padding.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top
        ) {
            // Seletor de idioma
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 12.dp),
                horizontalArrangement = Arrangement.Center
            ) {
                // English chip: selected only while the language value equals "en". Its click goes
                // to a LanguageSelectionAction over the view model, created anew on each
                // recomposition.
                FilterChip(
                    selected = selectedLanguage.value == "en",
                    onClick = LanguageSelectionAction(viewModel, 4),
                    label = ReaderChipLabels.english
                )
                // A 16 dp gap separates the two centred chips.
                Spacer(Modifier.width(16.dp))
                // Portuguese chip, same pattern with "pt". Since one value cannot equal both
                // strings, the two chips are never selected together.
                FilterChip(
                    selected = selectedLanguage.value == "pt",
                    onClick = LanguageSelectionAction(viewModel, 5),
                    label = ReaderChipLabels.portuguese
                )
            }

            // dictionaryState is a constructor val, so the branch chosen here changes only when a
            // new DictionaryPanelContent is built. Any state without a branch falls to else and leaves
            // just the language row.
            when (val overlayState = dictionaryState) {

        // ── Entrada do dicionário ─────────────────────────────────────────
        is EntryState -> {
            // cache carries the word, translation and definition that the three blocks below read.
            val cache = overlayState.cache
            // Linha 1: Word
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(8.dp),
                color = Color(0xFFEFF6FF)
            ) {
                // The word block is always rendered for an entry, unlike the translation and
                // definition blocks below it.
                DictionaryWordText(cache)
            }

            // Linha 2: Translation (se não estiver vazia)
            val translation = cache.translation
            // A null, empty or whitespace-only translation skips the heading, both spacers and the
            // surface together, so no label appears without content below it.
            if (!translation.isNullOrBlank()) {
                // Translation block: a 12 dp gap, a bold 12 sp grey heading and a 4 dp gap, then
                // the text in a pale green surface.
                Spacer(Modifier.height(12.dp))
                Text(
                    text = stringResource(2131624021),
                    color = Color(0xFF374151),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.height(4.dp))
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(8.dp),
                    color = Color(0xFFECFDF5)
                ) {
                    // TranslationText is built over the whole cache and invoked at once. It does
                    // not receive the string checked above.
                    TranslationText(cache)()
                }
            }

            // Linha 3: Definition (se não estiver vazia)
            val definition = cache.definition
            // A null, empty or whitespace-only definition is skipped the same way as the
            // translation, heading included. The definition spacing stays correct whether or not
            // the translation was shown.
            if (!definition.isNullOrBlank()) {
                // The definition block repeats the translation layout on a near-white surface.
                Spacer(Modifier.height(12.dp))
                Text(
                    text = stringResource(2131624006),
                    color = Color(0xFF374151),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.height(4.dp))
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(8.dp),
                    color = Color(0xFFF9FAFB)
                ) {
                    // Like TranslationText, DefinitionText gets the whole cache and is invoked
                    // right away.
                    DefinitionText(cache)()
                }
            }
        }

        // ── Carregando ────────────────────────────────────────────────────
        is LoadingState -> {
            // Loading: the spinner and the message are centred in a full-width box with 24 dp of
            // padding above and below.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 24.dp),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // No progress value is given, so the spinner is indeterminate and keeps
                    // turning until the state changes.
                    CircularProgressIndicator(color = Color(0xFF3B82F6))
                    Spacer(Modifier.height(12.dp))
                    // overlayState.message is passed as the format argument of the loading text.
                    Text(
                        text = stringResource(2131624018, overlayState.message),
                        color = Color(0xFF6B7280),
                        fontSize = 13.sp
                    )
                }
            }
        }

        // ── Progresso ─────────────────────────────────────────────────────
        is DownloadingState -> {
            // Downloading uses the same centred layout as loading, but with a determinate green
            // spinner.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 24.dp),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // remember is keyed on overlayState, so the progress object is built again
                    // only when a different DownloadingState instance arrives. Recompositions with
                    // the same instance reuse it.
                    CircularProgressIndicator(
                        progress = remember<() -> Float>(overlayState) { val fraction = LibraryLazyFactory(overlayState, 4); { fraction() as Float } },
                        color = Color(0xFF10B981)
                    )
                    Spacer(Modifier.height(12.dp))
                    // overlayState.progress fills the format argument, while the indicator above
                    // takes its value from the remembered progress object.
                    Text(
                        text = stringResource(2131624009, overlayState.progress),
                        color = Color(0xFF6B7280),
                        fontSize = 13.sp
                    )
                }
            }
        }

        // ── Lista de entradas ─────────────────────────────────────────────
        is DownloadSuccess -> {
            // Download success: a plural count header, then one card per cached entry.
            Spacer(Modifier.height(8.dp))
            // The size is passed twice. The first selects the plural form and the second fills the
            // format argument, so 3 entries picks the plural wording and shows "3". An empty list
            // still renders this header, with a count of 0.
            Text(
                text = pluralStringResource(R.plurals.dict_entries_found, overlayState.caches.size, overlayState.caches.size),
                color = Color(0xFF374151),
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold
            )
            // An 8 dp gap separates the header from the first card.
            Spacer(Modifier.height(8.dp))
            // Entries are composed eagerly inside the Column, in list order. Every item is built
            // at once rather than lazily.
            overlayState.caches.forEach { entry ->
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 4.dp),
                    shape = RoundedCornerShape(8.dp),
                    color = Color(0xFFEFF6FF)
                ) {
                    // DictionaryEntryContent fills each card. Each card has 4 dp of vertical
                    // padding, so neighbouring cards end up 8 dp apart.
                    DictionaryEntryContent(entry)
                }
            }
        }

        is EmptyState -> {
            // Empty lookup: a single amber line, with message as the format argument of
            // dict_no_entry.
            Spacer(Modifier.height(12.dp))
            Text(
                text = stringResource(R.string.dict_no_entry, overlayState.message),
                color = Color(0xFF92400E),
                fontSize = 13.sp
            )
        }
        is EmptyDownloadResult -> {
            // Empty download result: the same amber line, but from a string with no argument.
            Spacer(Modifier.height(12.dp))
            Text(
                text = stringResource(2131624013),
                color = Color(0xFF92400E),
                fontSize = 13.sp
            )
        }

        is FailedState -> {
            // FailedState also uses the centred spinner layout, with a violet indeterminate
            // spinner and a fixed message. On screen it resembles loading rather than the red
            // ErrorResult line.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 24.dp),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CircularProgressIndicator(color = Color(0xFF8B5CF6))
                    Spacer(Modifier.height(12.dp))
                    Text(
                        text = stringResource(2131624020),
                        color = Color(0xFF6B7280),
                        fontSize = 13.sp
                    )
                }
            }
        }
        is DownloadFailed -> {
            // Not installed: grey text filling dict_not_installed with message. The download
            // button for this state comes from DictionaryDialog's buttons, not from this panel.
            Spacer(Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.dict_not_installed, overlayState.message),
                color = Color(0xFF4B5563),
                fontSize = 13.sp
            )
        }
        // ── Erro ─────────────────────────────────────────────────────────
        is ErrorResult -> {
            // Error: red text with message as the format argument. It is the only state in the
            // panel drawn in red.
            Spacer(Modifier.height(8.dp))
            Text(
                text = stringResource(2131624011, overlayState.message),
                color = Color(0xFFDC2626),
                fontSize = 13.sp
            )
        }
        else -> {}

    }
        }
    }
    }
