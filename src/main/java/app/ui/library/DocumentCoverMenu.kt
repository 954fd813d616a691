package app.ui.library

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Divider
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import br.com.briderio.R
import br.com.briderio.data.dao.DocumentSummary

/**
 * Menu contextual "três pontinhos" (⋮) com ações:
 * - Modo lixo: Restaurar / Excluir
 * - Modo normal: Favoritar / Compartilhar, status de leitura e ações extras
 */
@Composable
fun ColumnScope.DocumentCoverMenu(
    folder: String,
    menuExpanded: MutableState<Boolean>,
    onFavorite: () -> Unit,
    onShare: () -> Unit,
    document: DocumentSummary,
    onDocumentAction: (action: DocumentAction) -> Unit,
    onRestore: () -> Unit,
    onDelete: () -> Unit,
    showCreateFolder: Boolean,     // ⭐ controla exibição da ação “Criar pasta”
    onCreateFolder: () -> Unit,  // Ação 1: Criar pasta
    onMoveTo: () -> Unit   // Ação 2: Mover para...
) {

    // Lista de ações conforme a pasta
    if (folder == "Lixo") {
        // The exact, case-sensitive match on "Lixo" alone selects the trash actions. Any other
        // folder value, including an empty one, gets the normal menu.
        DropdownMenuItem(
            text = { Text(stringResource(R.string.restore)) },
            onClick = {
                onRestore()
                menuExpanded.value = false
            }
        )
        // Each item runs its callback before clearing menuExpanded, so the caller's handler still
        // sees the menu as open while it runs.
        DropdownMenuItem(
            text = { Text(stringResource(R.string.delete)) },
            onClick = {
                onDelete()
                menuExpanded.value = false
            }
        )
    } else {
        /**
         * ⭐ FAVORITAR — executa a ação e fecha o menu
         */
        DropdownMenuItem(
            text = { Text(stringResource(R.string.favorite)) },
            onClick = {
                onFavorite()
                menuExpanded.value = false
            }
        )

        // menuExpanded belongs to the caller. Every item must reset it itself, because nothing
        // here closes the menu after a click.
        DropdownMenuItem(
            text = { Text(stringResource(R.string.share)) },
            onClick = {
                onShare()
                menuExpanded.value = false
            }
        )

        Divider()

        //  Ações de status de leitura

        DropdownMenuItem(
            text = { ReadingStatusLabel(document) },
            onClick = {
                onDocumentAction(DocumentAction.READING_STATUS_UNREAD)
                menuExpanded.value = false
            }
        )

        // The label is built from the document, but the action sent is fixed per row whatever the
        // current status.
        DropdownMenuItem(
            text = { ReadingStatusReadingText(document)() },
            onClick = {
                onDocumentAction(DocumentAction.READING_STATUS_READING)
                menuExpanded.value = false
            }
        )

        DropdownMenuItem(
            text = { ReadingStatusReadText(document)() },
            onClick = {
                onDocumentAction(DocumentAction.READING_STATUS_READ)
                menuExpanded.value = false
            }
        )

        // The dividers split the menu into three groups: quick actions, reading status and folder
        // actions.
        Divider()

        /**
         * ⭐ AÇÕES EXTRAS — “Criar pasta” só aparece quando showCreateFolder é verdadeiro
         */
        if (showCreateFolder) {
            DropdownMenuItem(
                text = { Text(stringResource(R.string.create_folder)) },
                onClick = {
                    onCreateFolder()
                    menuExpanded.value = false
                }
            )
        }

        // "Move to…" appears in every non-trash menu. Only "Create folder" depends on
        // showCreateFolder.
        DropdownMenuItem(
            text = { Text(stringResource(R.string.move_to_ellipsis)) },
            onClick = {
                onMoveTo()
                menuExpanded.value = false
            }
        )
    }
}
