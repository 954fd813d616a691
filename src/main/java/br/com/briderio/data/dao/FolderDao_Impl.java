/*
 * Implements folder storage on a Room database with blocking calls, except for the listing, which
 * is a Flow that re-runs whenever the folders table changes. The insert and delete adapters are
 * created once in the constructor. Each write wraps its adapter call in a begin, commit and end
 * transaction on the shared database. Before touching the database, the writes and the id lookup
 * check that they are not called from a coroutine context inherited from a suspending transaction.
 */
package br.com.briderio.data.dao;

import androidx.room.CoroutinesRoom;

import kotlinx.coroutines.flow.Flow;

import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import br.com.briderio.data.entity.FolderEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.DBUtil;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FolderDao_Impl implements FolderDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfFolderEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFolderEntity;

  public FolderDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFolderEntity = new EntityInsertionAdapter(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (FolderEntity) entity);
      }

      public void bind(final SupportSQLiteStatement statement,
          final FolderEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getName());
      }

      @Override
      public String createQuery() {
        // OR REPLACE makes a folder whose id already exists overwrite that row instead of failing,
        // and nullif turns id 0 into NULL so a new folder gets a fresh key from SQLite.
        return "INSERT OR REPLACE INTO `folders` (`id`,`name`) VALUES (nullif(?, 0),?)";
      }
    };
    this.__deletionAdapterOfFolderEntity = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (FolderEntity) entity);
      }

      public void bind(final SupportSQLiteStatement statement,
          final FolderEntity entity) {
        // Only the id is bound, so deletion matches by id alone; a folder whose name differs from
        // the stored one is still removed.
        statement.bindLong(1, entity.getId());
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `folders` WHERE `id` = ?";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long upsertFolder(final FolderEntity folder) {
    // Throws if this blocking call is made from a coroutine context inherited from a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the written row: saving id 0 yields a newly assigned id, while
      // saving an existing id 7 replaces that row and yields 7.
      final long _result = __insertionAdapterOfFolderEntity.insertAndReturnId(folder);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFolder(final FolderEntity folder) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded, so deleting a folder that is not stored completes
      // silently.
      __deletionAdapterOfFolderEntity.handle(folder);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<FolderEntity>> getAllFolders() {
    // Names sort by SQLite's default binary collation, which is case-sensitive, so "Zeta" comes
    // before "alpha".
    final String _sql = "SELECT * FROM folders ORDER BY name ASC";
    // The query takes no arguments, so nothing is bound, and the same query object serves every
    // emission.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"folders"}, new Callable<List<FolderEntity>>() {
      @Override
      public List<FolderEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final List<FolderEntity> _result = new ArrayList<FolderEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FolderEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item = new FolderEntity(_tmpId,_tmpName);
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
  public FolderEntity getFolderById(final long id) {
    final String _sql = "SELECT * FROM folders WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final FolderEntity _result;
      // Only the first row is read, and the method returns null when no row has that id, so
      // callers must handle a missing folder.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result = new FolderEntity(_tmpId,_tmpName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query object is released together with the cursor because, unlike the Flow queries, it
      // serves only this one call.
      _statement.release();
    }
  }
}
