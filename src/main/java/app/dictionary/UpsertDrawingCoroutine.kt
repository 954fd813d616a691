package app.dictionary

import br.com.briderio.data.entity.DrawingEntity
import kotlinx.coroutines.flow.first

class UpsertDrawingCoroutine(private val page: Int,
    private val viewModel: ReaderViewModel, private val path: String) {
  public suspend operator fun invoke() {
        // Reuses the first drawing already on this page and changes only its path; a new entity is
        // built only when none matches.
        // Read from the table, not the state, which may not show a row written just before.
        val existing = viewModel.repository.drawingDao.getDrawingsForDocument(viewModel.documentId).first().firstOrNull { it.page == page }
        if (existing != null) {
            viewModel.repository.upsertDrawing(existing.copy(pathsJson = path))
        } else {
            viewModel.repository.upsertDrawing(
                DrawingEntity(
                    documentId = viewModel.documentId,
                    page = page,
                    pathsJson = path
                )
            )
        }
    }
}
