/*
 * Renames a label across documents by reading one snapshot of all summaries, rewriting each
 * comma-separated list that mentions the old label, and saving it per document.
 */
package app.dictionary

import kotlinx.coroutines.flow.first

suspend fun ReplaceLabelJob(viewModel: LibraryViewModel, oldLabel: String, newLabel: String) {
    try {
        val allDocs = viewModel.repository.documentDao.getAllDocumentSummaries().first()
        for (doc in allDocs) {
            // This is a substring test, so "art" also matches "Party, x"; that list keeps its
            // labels but is still saved, as "Party, x", with blanks dropped.
            if (doc.labels.contains(oldLabel, ignoreCase = true)) {
                // Replace label in comma-separated list
                val currentLabels = doc.labels.split(",")
                    .map { it.trim() }
                    .filter { it.isNotEmpty() }
                    .map { 
                        if (it.equals(oldLabel, ignoreCase = true)) newLabel else it 
                    }
                    .joinToString(", ")
                
                viewModel.repository.updateLabels(doc.id, currentLabels)
            }
        }
    } catch (e: Exception) {
        // A failure ends the loop; documents already updated keep their new labels.
        e.printStackTrace()
    }
}
