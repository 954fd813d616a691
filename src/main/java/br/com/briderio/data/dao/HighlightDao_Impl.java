/*
 * Implements HighlightDao's SQL over the highlights table with blocking methods that run on the
 * calling thread, each in its own transaction, plus one Flow query. Inserts and full updates go
 * through entity adapters, while note edits and deletes reuse shared precompiled statements that
 * are acquired, bound, executed and released. Every blocking method first asserts that it is not
 * inside a suspending Room transaction. getHighlightsForDocument reruns its query whenever the
 * highlights table changes.
 */
package br.com.briderio.data.dao;

import androidx.room.CoroutinesRoom;

import kotlinx.coroutines.flow.Flow;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import br.com.briderio.data.entity.HighlightEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.DBUtil;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HighlightDao_Impl implements HighlightDao {
  private final RoomDatabase __db;

  // Insert adapter whose statement replaces an existing row on conflict instead of failing.
  private final EntityInsertionAdapter __insertionAdapterOfHighlightEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfHighlightEntity;

  private final SharedSQLiteStatement __preparedStmtOfUpdateNote;

  private final SharedSQLiteStatement __preparedStmtOfDeleteHighlightById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllForDocument;

  public HighlightDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHighlightEntity = new EntityInsertionAdapter(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (HighlightEntity) entity);
      }

      public void bind(final SupportSQLiteStatement statement,
          final HighlightEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getDocumentId());
        statement.bindLong(3, entity.getPage());
        statement.bindString(4, entity.getText());
        statement.bindString(5, entity.getColor());
        statement.bindString(6, entity.getNote());
      }

      @Override
      public String createQuery() {
        // nullif maps id 0 to NULL so the database assigns a key. With a non-zero id that already
        // exists, OR REPLACE removes the old row and inserts this one in its place.
        return "INSERT OR REPLACE INTO `highlights` (`id`,`documentId`,`page`,`text`,`color`,`note`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }
    };
    this.__updateAdapterOfHighlightEntity = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (HighlightEntity) entity);
      }

      public void bind(final SupportSQLiteStatement statement,
          final HighlightEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getDocumentId());
        statement.bindLong(3, entity.getPage());
        statement.bindString(4, entity.getText());
        statement.bindString(5, entity.getColor());
        statement.bindString(6, entity.getNote());
        // The seventh parameter repeats the id for the WHERE clause, so the row keeps its id and
        // only the other columns change.
        statement.bindLong(7, entity.getId());
      }

      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure abort this statement and throw, undoing its changes.
        return "UPDATE OR ABORT `highlights` SET `id` = ?,`documentId` = ?,`page` = ?,`text` = ?,`color` = ?,`note` = ? WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfUpdateNote = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE highlights SET note = ? WHERE id = ?";
      }
    };
    this.__preparedStmtOfDeleteHighlightById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM highlights WHERE id = ?";
      }
    };
    this.__preparedStmtOfDeleteAllForDocument = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM highlights WHERE documentId = ?";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insertHighlight(final HighlightEntity highlight) {
    // Throws if called from within a suspending Room transaction. beginTransaction also rejects
    // the main thread unless main-thread queries are enabled.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the inserted row.
      final long _result = __insertionAdapterOfHighlightEntity.insertAndReturnId(highlight);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateHighlight(final HighlightEntity highlight) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows updated; 0 means no highlight had that id.
      final int _result = __updateAdapterOfHighlightEntity.handle(highlight);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Changes only the note column, leaving text, color and page as stored, and returns 0 when no
  // row has the id.
  @Override
  public int updateNote(final long id, final String note) {
    __db.assertNotSuspendingTransaction();
    // Binding happens before the try, so the transaction covers only the execution. The release in
    // the outer finally returns the shared statement even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNote.acquire();
    _stmt.bindString(1, note);
    _stmt.bindLong(2, id);
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        // Success is marked only after the update runs, so a throw leaves endTransaction to roll
        // back.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateNote.release(_stmt);
    }
  }

  @Override
  public int deleteHighlightById(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHighlightById.acquire();
    _stmt.bindLong(1, id);
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteHighlightById.release(_stmt);
    }
  }

  // Runs in its own transaction, so clearing a document's highlights and its annotations through
  // the two DAOs commits twice unless a caller wraps both.
  @Override
  public int deleteAllForDocument(final String documentId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllForDocument.acquire();
    _stmt.bindString(1, documentId);
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllForDocument.release(_stmt);
    }
  }

  @Override
  public Flow<List<HighlightEntity>> getHighlightsForDocument(final String documentId) {
    // Ordered by page only, so highlights on one page come back in an order the query leaves open.
    final String _sql = "SELECT * FROM highlights WHERE documentId = ? ORDER BY page ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, documentId);
    // The false flag runs the query without a transaction; watching "highlights" reruns it after
    // each write to that table.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"highlights"}, new Callable<List<HighlightEntity>>() {
      @Override
      public List<HighlightEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
          final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final List<HighlightEntity> _result = new ArrayList<HighlightEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new HighlightEntity(_cursor.getLong(_cursorIndexOfId),
                _cursor.getString(_cursorIndexOfDocumentId), _cursor.getInt(_cursorIndexOfPage),
                _cursor.getString(_cursorIndexOfText), _cursor.getString(_cursorIndexOfColor),
                _cursor.getString(_cursorIndexOfNote)));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released only once this callable is garbage-collected, because the
      // Flow may rerun it until then.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
