/*
 * Abstract Room-style data access contract for annotations grouped by document id. Writes are
 * suspend functions as seen from Java: each takes a Continuation and returns Object. Reads stream
 * a document's annotations as a Flow that callers collect.
 */
package br.com.briderio.data.dao;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import androidx.compose.runtime.internal.StabilityInferred;

import br.com.briderio.data.entity.AnnotationEntity;

import kotlin.coroutines.Continuation;

@StabilityInferred(parameters = 1)
public abstract class AnnotationDao {
    public static final int $stable = 0;

    public abstract Object deleteAllForDocument(String documentId, Continuation<Integer> continuation);

    public abstract Object deleteAnnotation(long annotationId, Continuation<Integer> continuation);

    public abstract Flow<List<AnnotationEntity>> getAnnotationsForDocument(String documentId);

    public abstract Object upsertAnnotation(AnnotationEntity annotationEntity, Continuation<Long> continuation);
}
