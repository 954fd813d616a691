package br.com.briderio.data.dao;

import flow.ProviderInfo;

import br.com.briderio.data.entity.HighlightEntity;

/**
 * Only getHighlightsForDocument returns a ProviderInfo; the other methods return plain values.
 */
public interface HighlightDao {

    ProviderInfo getHighlightsForDocument(String documentId);

    long insertHighlight(HighlightEntity highlight);

    int updateNote(long id, String note);

    int deleteHighlightById(long id);
}
