package app.dictionary

import br.com.briderio.R
import br.com.briderio.data.entity.FolderEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Cria a pasta raiz do BrideRio e salva seu ID nas duas chaves informadas.
 * Chamadas simultâneas são ignoradas enquanto owner.creatingFolder estiver ativo.
 */
class EnsureDriveFolders(
    private val owner: LibraryViewModel,
    private val backupPrefKey: String,
    private val referencePrefKey: String,
) {
    suspend operator fun invoke() {
        val repo = owner.repository
        // A call made while creatingFolder is true returns without creating a folder.
        if (owner.creatingFolder) return
        owner.creatingFolder = true
        try {
            val briderioFolderId = withContext(Dispatchers.IO) {
                repo.insertFolder(
                    FolderEntity(
                        name = owner.app.getString(R.string.briderio_folder_name)
                    )
                )
            }
            // Both keys get the same new folder id.
            repo.saveLong(backupPrefKey, briderioFolderId)
            repo.saveLong(referencePrefKey, briderioFolderId)
        } finally {
            // Cleared in finally so a failed insert or save does not block later calls.
            owner.creatingFolder = false
        }
    }
}
