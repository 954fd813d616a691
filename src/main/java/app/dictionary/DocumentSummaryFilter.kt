package app.dictionary

import br.com.briderio.data.dao.DocumentSummary
import kotlinx.coroutines.flow.FlowCollector

public class DocumentSummaryFilter(
    private val downstream: FlowCollector<List<DocumentSummary>>,
    private val filterValue: String,
    private val mode: Int
) : FlowCollector<List<DocumentSummary>> {

    override suspend fun emit(value: List<DocumentSummary>) {
        // Labels must match exactly after trimming, e.g. "a, b" matches "b" but not "ab". An empty
        // filtered list is still emitted.
        when (mode) {
            // Keep documents whose comma-separated labels contain the filter value
            0 -> downstream.emit(
                value.filter { summary ->
                    summary.labels.split(",").map { it.trim() }.contains(filterValue)
                }
            )
            // Keep documents with the given reading status
            else -> downstream.emit(value.filter { it.readingStatus == filterValue })
        }
    }
}
