package br.com.briderio.data.dao;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import br.com.briderio.data.entity.HighlightEntity;

/**
 * Only getHighlightsForDocument returns a Flow; the other methods return plain values.
 */
public interface HighlightDao {

    Flow<List<HighlightEntity>> getHighlightsForDocument(String documentId);

    long insertHighlight(HighlightEntity highlight);

    int updateNote(long id, String note);

    int deleteHighlightById(long id);

    int updateHighlight(HighlightEntity highlight);

    int deleteAllForDocument(String documentId);
}
