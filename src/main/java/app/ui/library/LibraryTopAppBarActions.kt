package app.ui.library

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudDone
import androidx.compose.material.icons.filled.CloudSync
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dictionary.LibraryViewModel
import androidx.work.WorkInfo
import app.ui.theme.SyncingColor
import br.com.briderio.R
import br.com.briderio.data.entity.FolderEntity

/**
 * Classe que encapsula as ações exibidas no lado direito da TopAppBar.
 *
 * Esta classe consolida todos os ícones e ações da TopAppBar.
 *
 * Recebe todas as dependências necessárias via construtor.
 *
 * @param viewModel para observação de sincronização e repassado aos menus
 * @param searchActive o estado que controla se a barra de pesquisa está visível
 * @param sortMenuExpanded o estado que controla se o menu dropdown de exibição está visível
 * @param sortOrder o estado repassado ao conteúdo do menu de exibição
 * @param selectedFolder o pasta selecionada (se houver)
 * @param showDeleteFolderDialog o estado alternado pelo ícone de pasta
 * @param overflowMenuExpanded o estado que controla se o menu dropdown está visível
 * @param context repassado ao conteúdo do menu
 * @param scope o escopo de corrotinas repassado ao conteúdo do menu
 * @param exportBackupLauncher o launcher repassado ao conteúdo do menu
 * @param pendingBackupFile o estado repassado ao conteúdo do menu
 * @param showRestoreDialog o estado repassado ao conteúdo do menu
 */
class LibraryTopAppBarActions(
    private val viewModel: LibraryViewModel,
    private val searchActive: MutableState<Boolean>,
    private val sortMenuExpanded: MutableState<Boolean>,
    private val sortOrder: State<String>,
    private val selectedFolder: State<FolderEntity?>,
    private val showDeleteFolderDialog: MutableState<Boolean>,
    private val overflowMenuExpanded: MutableState<Boolean>,
    private val context: Context,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val exportBackupLauncher: androidx.activity.result.ActivityResultLauncher<String>,
    private val pendingBackupFile: MutableState<java.io.File?>,
    private val showRestoreDialog: MutableState<Boolean>
) {

    /**
     * Compose function que define o conteúdo da área de ações da TopAppBar.
     *
     * Utiliza o RowScope para posicionar os ícones horizontalmente.
     *
     * Ordem dos ícones (da direita para a esquerda):
     * 1. Ícone de ordenação + dropdown de ordenação
     * 2. Ícone de pasta
     * 3. Ícone de exibição + dropdown de exibição
     * 4. Ícone de pesquisa
     * 5. Ícone de status de sincronização
     *
     * Condicionais:
     * - Se a barra de pesquisa estiver ativa, os ícones de pesquisa e exibição são ocultados.
     * - Se uma pasta estiver selecionada, o ícone de pasta é exibido.
     */
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // ===== COLETA DE STATUS DE SINCRONIZAÇÃO =====
        val syncEntries by viewModel.workInfo.observeAsState(initial = emptyList<WorkInfo>())
        // Sincronizando enquanto algum trabalho estiver em execução
        val isSyncing = syncEntries.any { it.state == WorkInfo.State.RUNNING }

        // ===== ÍCONE DE STATUS DE SINCRONIZAÇÃO =====
        // Mostra um ícone de verificação quando nenhuma entrada está sincronizando
        if (isSyncing) {
            // Sync status is announced to screen readers, unlike the decorative icons. Before the
            // workInfo emits, the initial empty list means nothing has status 2, so the done icon
            // shows.
            Icon(
                imageVector = Icons.Default.CloudSync,
                contentDescription = stringResource(R.string.synchronizing),
                modifier = Modifier.padding(end = 8.dp),
                tint = SyncingColor
            )
        } else {
            Icon(
                imageVector = Icons.Default.CloudDone,
                contentDescription = stringResource(R.string.sync_done),
                modifier = Modifier.padding(end = 8.dp),
                tint = Color.Gray
            )
        }

        // ===== ÍCONE DE PESQUISA =====
        // Ocultado quando a barra de pesquisa está ativa
        if (!searchActive.value) {
            // remember has no keys here or in the handlers below. Each handler is created on first
            // composition and keeps the state object it captured then, even if a later instance of
            // this class passes a different one.
            IconButton(
                onClick = remember { MutableStateSetter(searchActive, 18) },
                content = LibraryComposables.searchButtonContent
            )
        }

        // ===== ÍCONE DE EXIBIÇÃO (MODO DE VISUALIZAÇÃO) =====
        // Ocultado quando a barra de pesquisa está ativa
        if (!searchActive.value) {
            // The Box gives the DropdownMenu its anchor so it opens at the button. If search
            // becomes active while sortMenuExpanded is true, the menu leaves composition without resetting
            // sortMenuExpanded, so it reappears once search closes.
            Box {
                IconButton(
                    onClick = remember { MutableStateSetter(sortMenuExpanded, 19) },
                    content = LibraryComposables.showMenuButtonContent
                )

                // Dropdown de exibição
                DropdownMenu(
                    expanded = sortMenuExpanded.value,
                    onDismissRequest = remember { MutableStateSetter(sortMenuExpanded, 20) },
                    content = {
                        DropdownMenuContent(
                            sortOrder,
                            viewModel,
                            sortMenuExpanded, // Passa o estado sortMenuExpanded
                            1
                        )(this)
                    }
                )
            }
        }

        // ===== ÍCONE DE PASTA =====
        // Exibido somente se uma pasta estiver selecionada
        if (selectedFolder.value != null) {
            // The folder button toggles showDeleteFolderDialog, which no dropdown in this bar
            // uses. Both this button and its handler leave composition whenever no folder is
            // selected.
            IconButton(
                onClick = remember { MutableStateSetter(showDeleteFolderDialog, 21) },
                content = LibraryComposables.folderButtonContent
            )
        }

        // ===== ÍCONE DE ORDENAÇÃO =====
        Box {
            // The overflow button stays visible even while search is active. Its dropdown content
            // receives overflowMenuExpanded as its menuExpanded, so item actions can close this menu
            // and not the folder state.
            IconButton(
                onClick = remember { MutableStateSetter(overflowMenuExpanded, 22) },
                content = LibraryComposables.sortMenuButtonContent
            )

            // Dropdown de ordenação
            DropdownMenu(
                expanded = overflowMenuExpanded.value,
                onDismissRequest = remember { MutableStateSetter(overflowMenuExpanded, 23) },
                content = {
                    LibraryDropdownMenuContent(
                        viewModel = viewModel,
                        context = context,
                        menuExpanded = overflowMenuExpanded,
                        scope = scope,
                        exportBackupLauncher = exportBackupLauncher,
                        pendingBackupFile = pendingBackupFile,
                        showRestoreDialog = showRestoreDialog
                    )(this)
                }
            )
        }
    }
}
