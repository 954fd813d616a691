/*
 * Room data access for drawings stored per document page, where each row holds a document id, a
 * page number and that page's paths as a JSON string. Suspending writes run their callables
 * through CoroutinesRoom.execute on the given database. Reads come back as a Flow that re-queries
 * whenever the drawings table changes. The two delete statements and the upsert adapter are built
 * once in the constructor and reused by every call, so each delete acquires its statement and
 * gives it back when done.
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

import br.com.briderio.data.entity.DrawingEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.DBUtil;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DrawingDao_Impl extends DrawingDao {
  private final RoomDatabase __db;

  // Compiled once and reused; each caller acquires it, binds both arguments, runs it and releases
  // it so the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDrawingForPage;

  // Follows the same acquire, bind and release pattern as the per-page statement, but binds only
  // the document id.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllForDocument;

  // Tries the INSERT first and runs the UPDATE for the same entity when the insert hits a
  // unique-key conflict, so one call either adds or overwrites a drawing.
  private final EntityUpsertionAdapter __upsertionAdapterOfDrawingEntity;

  public DrawingDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteDrawingForPage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM drawings WHERE documentId = ? AND page = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllForDocument = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM drawings WHERE documentId = ?";
        return _query;
      }
    };
    this.__upsertionAdapterOfDrawingEntity = new EntityUpsertionAdapter(new EntityInsertionAdapter(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (DrawingEntity) entity);
      }

      public void bind(final SupportSQLiteStatement statement,
          final DrawingEntity entity) {
        // The bind order here must match the INSERT placeholders below: id, documentId, page,
        // pathsJson.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getDocumentId());
        statement.bindLong(3, entity.getPage());
        statement.bindString(4, entity.getPathsJson());
      }

      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a new DrawingEntity with id 0 gets its key
        // assigned by SQLite instead of being stored as row 0.
        return "INSERT INTO `drawings` (`id`,`documentId`,`page`,`pathsJson`) VALUES (nullif(?, 0),?,?,?)";
      }
    }, new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (DrawingEntity) entity);
      }

      public void bind(final SupportSQLiteStatement statement,
          final DrawingEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getDocumentId());
        statement.bindLong(3, entity.getPage());
        statement.bindString(4, entity.getPathsJson());
        // The id is bound twice: position 1 rewrites the id column itself and position 5 selects
        // the row to update, so both carry the same value.
        statement.bindLong(5, entity.getId());
      }

      @Override
      public String createQuery() {
        return "UPDATE `drawings` SET `id` = ?,`documentId` = ?,`page` = ?,`pathsJson` = ? WHERE `id` = ?";
      }
    });
  }

  // No type converters are needed because every column maps directly to a long, int or String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object deleteAllForDocument(final String documentId,
      final Continuation<Integer> $completion) {
    // The true flag asks Room for a transaction-capable context, and the callable still opens its
    // own transaction around the delete.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllForDocument.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, documentId);
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of rows removed: for a document with drawings
            // on pages 1, 2 and 5 it yields 3, and it yields 0 when nothing matched.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Released in the outer finally so the shared statement is returned even when the delete
          // or the transaction throws.
          __preparedStmtOfDeleteAllForDocument.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteDrawingForPage(final String documentId, final int page,
      final Continuation<Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDrawingForPage.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, documentId);
        _argIndex = 2;
        // The page is bound at position 2 after the document id, following the order of the WHERE
        // clause.
        _stmt.bindLong(_argIndex, page);
        try {
          __db.beginTransaction();
          try {
            // The count covers every row sharing this document and page pair, which is 0 when the
            // page had no drawing.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteDrawingForPage.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<DrawingEntity>> getDrawingsForDocument(final String documentId) {
    // Rows are sorted by page, so collectors receive drawings in page order, for example pages 1,
    // 2 and 4.
    final String _sql = "SELECT * FROM drawings WHERE documentId = ? ORDER BY page ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The document id is bound once, when the flow is created, and reused on every re-query.
    _statement.bindString(_argIndex, documentId);
    // Room watches the drawings table and re-runs the callable after each change, emitting a fresh
    // list; false means the read is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"drawings"}, new Callable<List<DrawingEntity>>() {
      @Override
      public List<DrawingEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name on each run, and a missing column throws instead
          // of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
          final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
          final int _cursorIndexOfPathsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "pathsJson");
          // Presized to the row count so the list does not grow while rows are copied.
          final List<DrawingEntity> _result = new ArrayList<DrawingEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DrawingEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpDocumentId;
            _tmpDocumentId = _cursor.getString(_cursorIndexOfDocumentId);
            final int _tmpPage;
            _tmpPage = _cursor.getInt(_cursorIndexOfPage);
            final String _tmpPathsJson;
            _tmpPathsJson = _cursor.getString(_cursorIndexOfPathsJson);
            _item = new DrawingEntity(_tmpId,_tmpDocumentId,_tmpPage,_tmpPathsJson);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is shared by every emission of the flow, so it is released only when the callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object upsertDrawing(final DrawingEntity drawing,
      final Continuation<Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The upsert runs inside an explicit transaction, so an insert that falls back to an
        // update commits as a single unit.
        __db.beginTransaction();
        try {
          // The returned id comes from the insert path; for a new entity with id 0 it is the key
          // SQLite assigned.
          final Long _result = __upsertionAdapterOfDrawingEntity.upsertAndReturnId(drawing);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
