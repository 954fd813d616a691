/*
 * Replaces an annotation's text using the entry found in the current in-memory list; an id not in
 * that list returns without writing anything.
 */
package app.dictionary

class UpdateAnnotationCoroutine(private val viewModel: ReaderViewModel,
    private val annotationId: Long, private val text: String) {
  public suspend operator fun invoke() {
        val annotation = viewModel.annotationsState.value.firstOrNull { it.id == annotationId } ?: return
        viewModel.repository.updateAnnotation(annotation.copy(text = text))
    }
}
