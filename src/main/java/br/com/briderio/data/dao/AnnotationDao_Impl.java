/*
 * Implements AnnotationDao's SQL over the annotations table. The writes are suspend functions
 * handed to CoroutinesRoom.execute, which runs each callable inside its own transaction and
 * resumes the caller with the row count or row id. Deletes reuse shared precompiled statements
 * that must be acquired, bound and released in that order. The upsert goes through an insert
 * adapter paired with an update adapter. getAnnotationsForDocument returns a Flow that reruns its
 * query whenever the annotations table changes.
 */
package br.com.briderio.data.dao;

import androidx.room.CoroutinesRoom;

import kotlinx.coroutines.flow.Flow;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import br.com.briderio.data.entity.AnnotationEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.DBUtil;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AnnotationDao_Impl extends AnnotationDao {
  private final RoomDatabase __db;

  // One compiled DELETE by documentId, reused across calls; acquire hands it out and release
  // returns it, so every use must release it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllForDocument;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAnnotation;

  private final EntityUpsertionAdapter __upsertionAdapterOfAnnotationEntity;

  public AnnotationDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteAllForDocument = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM annotations WHERE documentId = ?";
      }
    };
    this.__preparedStmtOfDeleteAnnotation = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM annotations WHERE id = ?";
      }
    };
    // The upsert tries the insert adapter first. When the insert fails on a uniqueness conflict,
    // it runs the update adapter for the same entity instead.
    this.__upsertionAdapterOfAnnotationEntity = new EntityUpsertionAdapter(new EntityInsertionAdapter(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (AnnotationEntity) entity);
      }

      public void bind(final SupportSQLiteStatement statement,
          final AnnotationEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getDocumentId());
        statement.bindLong(3, entity.getPage());
        statement.bindDouble(4, entity.getX());
        statement.bindDouble(5, entity.getY());
        statement.bindString(6, entity.getText());
      }

      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity with id 0 gets a key assigned by the
        // database, while any other id is inserted as given.
        return "INSERT INTO `annotations` (`id`,`documentId`,`page`,`x`,`y`,`text`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }
    }, new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (AnnotationEntity) entity);
      }

      public void bind(final SupportSQLiteStatement statement,
          final AnnotationEntity entity) {
        // Parameters 1 to 6 fill the SET list in column order, and the seventh binds the id again
        // for the WHERE clause. The update therefore targets the row with that id and leaves its
        // id unchanged.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getDocumentId());
        statement.bindLong(3, entity.getPage());
        statement.bindDouble(4, entity.getX());
        statement.bindDouble(5, entity.getY());
        statement.bindString(6, entity.getText());
        statement.bindLong(7, entity.getId());
      }

      @Override
      public String createQuery() {
        return "UPDATE `annotations` SET `id` = ?,`documentId` = ?,`page` = ?,`x` = ?,`y` = ?,`text` = ? WHERE `id` = ?";
      }
    });
  }

  // Empty because every column maps to a long, double or string bind without a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object deleteAllForDocument(final String documentId,
      final Continuation<Integer> $completion) {
    // The true flag makes Room run the callable on its transaction executor rather than on the
    // caller's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllForDocument.acquire();
        _stmt.bindString(1, documentId);
        try {
          __db.beginTransaction();
          try {
            // Returns the number of rows deleted, which is 0 when the document has no annotations.
            final Integer _result = _stmt.executeUpdateDelete();
            // Marking success before endTransaction commits the delete; if executeUpdateDelete
            // throws, endTransaction runs without it and rolls back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Released in finally so the shared statement is returned even when the delete throws.
          __preparedStmtOfDeleteAllForDocument.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAnnotation(final long annotationId,
      final Continuation<Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAnnotation.acquire();
        _stmt.bindLong(1, annotationId);
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAnnotation.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<AnnotationEntity>> getAnnotationsForDocument(final String documentId) {
    // Sorted by page only, so annotations on the same page come back in no order the query sets.
    final String _sql = "SELECT * FROM annotations WHERE documentId = ? ORDER BY page ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, documentId);
    // Watching "annotations" makes the Flow rerun call() after every write to that table, each
    // time with the id bound once above.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"annotations"}, new Callable<List<AnnotationEntity>>() {
      @Override
      public List<AnnotationEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once per run; a missing column throws rather than reading
          // the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
          final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
          final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
          final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final List<AnnotationEntity> _result = new ArrayList<AnnotationEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // x and y are read with getFloat although they were bound with bindDouble, so they
            // come back at float precision.
            _result.add(new AnnotationEntity(_cursor.getLong(_cursorIndexOfId),
                _cursor.getString(_cursorIndexOfDocumentId), _cursor.getInt(_cursorIndexOfPage),
                _cursor.getFloat(_cursorIndexOfX), _cursor.getFloat(_cursorIndexOfY),
                _cursor.getString(_cursorIndexOfText)));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released only when this callable is garbage-collected, because the
      // Flow may rerun it at any time until then.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object upsertAnnotation(final AnnotationEntity annotation,
      final Continuation<Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __upsertionAdapterOfAnnotationEntity.upsertAndReturnId(annotation);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
