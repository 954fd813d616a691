/*
 * Abstract contract for stored drawings, kept per document and page. Writes are suspend functions
 * as seen from Java, taking a Continuation and returning Object. Reading a document's drawings
 * yields a Flow that callers collect.
 */
package br.com.briderio.data.dao;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import androidx.compose.runtime.internal.StabilityInferred;

import br.com.briderio.data.entity.DrawingEntity;

import kotlin.coroutines.Continuation;

@StabilityInferred(parameters = 1)
public abstract class DrawingDao {
    public static final int $stable = 0;

    public abstract Object upsertDrawing(DrawingEntity drawingEntity, Continuation<Long> continuation);

    public abstract Object deleteDrawingForPage(String documentId, int pageNumber, Continuation<Integer> continuation);

    public abstract Flow<List<DrawingEntity>> getDrawingsForDocument(String documentId);

    public abstract Object deleteAllForDocument(String documentId, Continuation<Integer> continuation);
}
