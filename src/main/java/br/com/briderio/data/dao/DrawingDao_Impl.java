package br.com.briderio.data.dao;

import dbasync.RoomUtils;

import flow.ProviderInfo;

import database.SqlQuery;
import database.StateHolderProvider;
import database.DeleteAdapter;
import database.InsertAdapter;
import database.UpsertAdapter;
import database.SupportDatabase;

import cursor.MathUtils;

import android.database.Cursor;

import br.com.briderio.data.entity.DrawingEntity;

import statement.SupportStatement;

import async.Completion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import dbquery.ContextUtilsKt;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DrawingDao_Impl extends DrawingDao {
  private final SupportDatabase __db;

  private final StateHolderProvider __preparedStmtOfDeleteDrawingForPage;

  private final StateHolderProvider __preparedStmtOfDeleteAllForDocument;

  private final UpsertAdapter __upsertionAdapterOfDrawingEntity;

  public DrawingDao_Impl(final SupportDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteDrawingForPage = new StateHolderProvider(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM drawings WHERE documentId = ? AND page = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllForDocument = new StateHolderProvider(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM drawings WHERE documentId = ?";
        return _query;
      }
    };
    // The insert adapter has no conflict clause; the paired update adapter rewrites every column
    // of the row whose id matches the entity.
    this.__upsertionAdapterOfDrawingEntity = new UpsertAdapter(new InsertAdapter(__db) {
      @Override
      public void bind(final SupportStatement statement, final Object entity) {
        bind(statement, (DrawingEntity) entity);
      }

      public void bind(final SupportStatement statement,
          final DrawingEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getDocumentId());
        statement.bindLong(3, entity.getPage());
        statement.bindString(4, entity.getPathsJson());
      }

      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a fresh rowid; any other id is
        // inserted as given.
        return "INSERT INTO `drawings` (`id`,`documentId`,`page`,`pathsJson`) VALUES (nullif(?, 0),?,?,?)";
      }
    }, new DeleteAdapter(__db) {
      @Override
      public void bind(final SupportStatement statement, final Object entity) {
        bind(statement, (DrawingEntity) entity);
      }

      public void bind(final SupportStatement statement,
          final DrawingEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getDocumentId());
        statement.bindLong(3, entity.getPage());
        statement.bindString(4, entity.getPathsJson());
        // Parameter 5 binds the id a second time for the WHERE clause, so the UPDATE targets the
        // row the entity already points at.
        statement.bindLong(5, entity.getId());
      }

      @Override
      public String createQuery() {
        return "UPDATE `drawings` SET `id` = ?,`documentId` = ?,`page` = ?,`pathsJson` = ? WHERE `id` = ?";
      }
    });
  }

  // No type converters are needed because every column is a long, an int or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object deleteAllForDocument(final String documentId,
      final Completion<Integer> $completion) {
    return RoomUtils.execute(__db, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The statement is acquired before the transaction begins, and the outer finally releases
        // it even if beginTransaction or the delete throws.
        final SupportStatement _stmt = __preparedStmtOfDeleteAllForDocument.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, documentId);
        try {
          __db.beginTransaction();
          try {
            // This is the number of rows removed; it is 0 when the document has no drawings.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllForDocument.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteDrawingForPage(final String documentId, final int page,
      final Completion<Integer> $completion) {
    return RoomUtils.execute(__db, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportStatement _stmt = __preparedStmtOfDeleteDrawingForPage.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, documentId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, page);
        try {
          __db.beginTransaction();
          try {
            // This is the number of rows removed; it is 0 when no drawing matches both the
            // document and the page.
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
  public ProviderInfo getDrawingsForDocument(final String documentId) {
    final String _sql = "SELECT * FROM drawings WHERE documentId = ? ORDER BY page ASC";
    final SqlQuery _statement = SqlQuery.acquire(1, _sql);
    int _argIndex = 1;
    _statement.bindString(_argIndex, documentId);
    // The callable runs again whenever the "drawings" table changes, and each run rereads the
    // whole document ordered by page.
    return RoomUtils.createFlow(__db, new String[] {"drawings"}, new Callable<List<DrawingEntity>>() {
      @Override
      public List<DrawingEntity> call() throws Exception {
        final Cursor _cursor = ContextUtilsKt.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = MathUtils.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfDocumentId = MathUtils.getColumnIndex(_cursor, "documentId");
          final int _cursorIndexOfPage = MathUtils.getColumnIndex(_cursor, "page");
          final int _cursorIndexOfPathsJson = MathUtils.getColumnIndex(_cursor, "pathsJson");
          // The list capacity comes from the cursor's row count; an empty document yields an empty
          // list, not null.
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
      final Completion<Long> $completion) {
    return RoomUtils.execute(__db, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The upsert runs inside one transaction, so nothing commits if it throws.
        __db.beginTransaction();
        try {
          final Long _result = __upsertionAdapterOfDrawingEntity.upsert(drawing);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
