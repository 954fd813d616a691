package app.ui.library

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.dictionary.LibraryViewModel

/**
 * Conteúdo do menu dropdown da biblioteca.
 *
 * Esta classe encapsula os [DropdownMenuItem] exibidos no menu dropdown.
 *
 * Recebe todas as dependências necessárias via construtor.
 *
 * Parâmetros:
 * - [LibraryViewModel] viewModel: ViewModel repassado às ações dos itens
 * - [Context] context: Contexto repassado às ações dos itens
 * - [MutableState<Boolean>] menuExpanded: Estado para controlar visibilidade do menu dropdown
 * - [CoroutineScope] scope: Escopo de corrotinas repassado à ação do segundo item
 * - [ActivityResultLauncher<String>] exportBackupLauncher: Launcher repassado à ação do segundo item
 * - [MutableState<File?>] pendingBackupFile: Estado repassado à ação do segundo item
 * - [MutableState<Boolean>] showRestoreDialog: Estado repassado à ação do terceiro item
 */
class LibraryDropdownMenuContent(
    private val viewModel: LibraryViewModel,
    private val context: Context,
    private val menuExpanded: MutableState<Boolean>,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val exportBackupLauncher: androidx.activity.result.ActivityResultLauncher<String>,
    private val pendingBackupFile: MutableState<java.io.File?>,
    private val showRestoreDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // This handler and the next one are built anew on every recomposition, so they always
        // receive the current constructor values.
        DropdownMenuItem(
            text = LibraryComposables.shareBackupItemText,
            onClick = ActionCallback(viewModel, context, menuExpanded, 4)
        )

        DropdownMenuItem(
            text = LibraryComposables.exportBackupItemText,
            onClick = BackupExportAction(
                scope,
                viewModel,
                context,
                exportBackupLauncher,
                pendingBackupFile,
                menuExpanded
            )
        )

        // Only this handler is wrapped in remember, and it has no keys. It is built once and keeps
        // the first menuExpanded and showRestoreDialog it received, even if later compositions pass
        // different state objects.
        DropdownMenuItem(
            text = LibraryComposables.restoreBackupItemText,
            onClick = remember { DialogStateReset(menuExpanded, showRestoreDialog, 0) }
        )
    }
}
