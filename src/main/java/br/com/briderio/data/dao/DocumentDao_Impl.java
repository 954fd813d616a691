/*
 * Stores and reads documents in SQLite through Room, mapping rows of the documents table to
 * DocumentEntity objects and to lighter DocumentSummary objects. Writes are suspend calls: one
 * upsert for a whole entity, plus single-column UPDATE and DELETE statements keyed by id or
 * folderId, each wrapped in its own transaction and returning a row id or a count of changed rows.
 * Reads come in two kinds: Flow queries, which keep one bound query alive and re-run it whenever a
 * table they name changes, and one-shot suspend lookups, which give their query back as soon as
 * the cursor closes. The only shared state is the RoomDatabase handle and the reusable statements
 * and adapter built once in the constructor.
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
import android.os.CancellationSignal;

import br.com.briderio.data.entity.DocumentEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.DBUtil;

import androidx.room.util.StringUtil;

/**
 * Every method goes through the one RoomDatabase handed to the constructor. Besides that handle,
 * the only instance state is the compiled statements and the upsert adapter set up there, so an
 * instance can serve many calls in a row.
 */
public final class DocumentDao_Impl extends DocumentDao {
  /**
   * Used for transactions and cursor queries, and as the owner of each shared statement and
   * adapter below, which compile their SQL against it.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole DocumentEntity. Room's upsertion adapter tries the INSERT adapter first and
   * turns to the UPDATE adapter when the insert breaks a unique constraint, so one call covers
   * both a new id and an existing one.
   */
  private final EntityUpsertionAdapter __upsertionAdapterOfDocumentEntity;

  /**
   * Each SharedSQLiteStatement field holds one compiled write. acquire hands out the cached
   * statement when it is free and release marks it free again, which is why every acquire below is
   * paired with a release in a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetDocumentFolder;

  /**
   * Used by clearFolder. It matches rows by folderId rather than by id, so a single execution can
   * change many documents.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearFolder;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFavoriteStatus;

  /**
   * Flips only the isTrashed flag. Unlike the delete statement, it keeps the row and its data in
   * the table.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateTrashStatus;

  private final SharedSQLiteStatement __preparedStmtOfRenameDocument;

  /**
   * Removes the row outright, matched by id. Nothing of it remains to be listed by the trashed
   * summaries afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDocument;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAccessDate;

  private final SharedSQLiteStatement __preparedStmtOfUpdateReadingStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDocumentLabels;

  /**
   * No SQL runs here. Each createQuery only supplies text, which the statement or adapter compiles
   * when it is first acquired or used against __db.
   */
  public DocumentDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfSetDocumentFolder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new folder, which may be NULL, and placeholder 2 is the document
        // id. setDocumentFolder binds them in that order.
        final String _query = "UPDATE documents SET folderId = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearFolder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // NULL is written into the SQL text, so only one argument is bound: the folder being
        // emptied. Documents already without a folder are never matched, because folderId = ? is
        // not true for NULL.
        final String _query = "UPDATE documents SET folderId = NULL WHERE folderId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFavoriteStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // isFavorite is kept as an integer column. The caller binds 1 for true and 0 for false,
        // the same encoding the upsert uses.
        final String _query = "UPDATE documents SET isFavorite = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTrashStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE documents SET isTrashed = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRenameDocument = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only title. fileName and pdfFilePath keep their stored values.
        final String _query = "UPDATE documents SET title = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDocument = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM documents WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAccessDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // accessDate is a text column here, so the date is stored in whatever string form the
        // caller passes.
        final String _query = "UPDATE documents SET accessDate = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateReadingStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // readingStatus is free text. No check in this SQL limits it to a fixed set of values.
        final String _query = "UPDATE documents SET readingStatus = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDocumentLabels = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // labels is one text column. Whatever list format the caller uses is stored as a single
        // string and replaced whole on each call.
        final String _query = "UPDATE documents SET labels = ? WHERE id = ?";
        return _query;
      }
    };
    // The upsertion adapter wraps two adapters built on the same entity layout: an INSERT adapter
    // and an UPDATE-by-id adapter. Both bind methods must keep positions 1 to 25 in the same
    // column order.
    this.__upsertionAdapterOfDocumentEntity = new EntityUpsertionAdapter(new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // There are twenty-five columns and twenty-five placeholders. The bind method below fills
        // positions 1 to 25 in exactly this order, so adding a column means changing both the list
        // and every bind index after it.
        final String _query = "INSERT INTO `documents` (`id`,`fileName`,`title`,`dateAdded`,`folderId`,`pdfFilePath`,`docType`,`authorLastName`,`authorFirstName`,`subtitle`,`edition`,`city`,`publisher`,`year`,`journal`,`volume`,`pages`,`url`,`accessDate`,`isFavorite`,`isTrashed`,`labels`,`driveFileId`,`readingStatus`,`doi`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        return _query;
      }

      // The adapter calls this untyped overload. The cast throws ClassCastException if anything
      // other than a DocumentEntity reaches it.
      @Override
      public void bind(final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (DocumentEntity) entity);
      }

      public void bind(final SupportSQLiteStatement statement,
          final DocumentEntity entity) {
        // Positions follow the column list in the INSERT: 1 id, 2 fileName, 3 title, 4 dateAdded.
        // A position shifted by one would store, for example, the title in fileName without any
        // error.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getFileName());
        statement.bindString(3, entity.getTitle());
        statement.bindLong(4, entity.getDateAdded());
        // folderId and driveFileId are the only fields checked for null before binding. A null
        // Long here must become an explicit NULL because it cannot be unboxed for bindLong.
        if (entity.getFolderId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getFolderId());
        }
        statement.bindString(6, entity.getPdfFilePath());
        statement.bindString(7, entity.getDocType());
        statement.bindString(8, entity.getAuthorLastName());
        statement.bindString(9, entity.getAuthorFirstName());
        statement.bindString(10, entity.getSubtitle());
        statement.bindString(11, entity.getEdition());
        statement.bindString(12, entity.getCity());
        statement.bindString(13, entity.getPublisher());
        statement.bindString(14, entity.getYear());
        statement.bindString(15, entity.getJournal());
        statement.bindString(16, entity.getVolume());
        statement.bindString(17, entity.getPages());
        statement.bindString(18, entity.getUrl());
        statement.bindString(19, entity.getAccessDate());
        // Booleans become 1 or 0. The read side turns any non-zero integer back into true, so the
        // round trip is exact for these two values.
        final int _tmp = entity.isFavorite() ? 1 : 0;
        statement.bindLong(20, _tmp);
        final int _tmp_1 = entity.isTrashed() ? 1 : 0;
        statement.bindLong(21, _tmp_1);
        // labels goes in as one string at position 22, the same text column updateDocumentLabels
        // rewrites on its own.
        statement.bindString(22, entity.getLabels());
        if (entity.getDriveFileId() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getDriveFileId());
        }
        statement.bindString(24, entity.getReadingStatus());
        statement.bindString(25, entity.getDoi());
      }
    }, new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        // Every column is set, id included, and the row is matched on id. That makes 26
        // placeholders: 25 for the SET list and one more for the WHERE.
        final String _query = "UPDATE `documents` SET `id` = ?,`fileName` = ?,`title` = ?,`dateAdded` = ?,`folderId` = ?,`pdfFilePath` = ?,`docType` = ?,`authorLastName` = ?,`authorFirstName` = ?,`subtitle` = ?,`edition` = ?,`city` = ?,`publisher` = ?,`year` = ?,`journal` = ?,`volume` = ?,`pages` = ?,`url` = ?,`accessDate` = ?,`isFavorite` = ?,`isTrashed` = ?,`labels` = ?,`driveFileId` = ?,`readingStatus` = ?,`doi` = ? WHERE `id` = ?";
        return _query;
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (DocumentEntity) entity);
      }

      public void bind(final SupportSQLiteStatement statement,
          final DocumentEntity entity) {
        // Positions 1 to 25 repeat the INSERT binding so that both adapters of the upsert write a
        // row identically.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getFileName());
        statement.bindString(3, entity.getTitle());
        statement.bindLong(4, entity.getDateAdded());
        if (entity.getFolderId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getFolderId());
        }
        statement.bindString(6, entity.getPdfFilePath());
        statement.bindString(7, entity.getDocType());
        statement.bindString(8, entity.getAuthorLastName());
        statement.bindString(9, entity.getAuthorFirstName());
        statement.bindString(10, entity.getSubtitle());
        statement.bindString(11, entity.getEdition());
        statement.bindString(12, entity.getCity());
        statement.bindString(13, entity.getPublisher());
        statement.bindString(14, entity.getYear());
        statement.bindString(15, entity.getJournal());
        statement.bindString(16, entity.getVolume());
        statement.bindString(17, entity.getPages());
        statement.bindString(18, entity.getUrl());
        statement.bindString(19, entity.getAccessDate());
        final int _tmp = entity.isFavorite() ? 1 : 0;
        statement.bindLong(20, _tmp);
        final int _tmp_1 = entity.isTrashed() ? 1 : 0;
        statement.bindLong(21, _tmp_1);
        statement.bindString(22, entity.getLabels());
        if (entity.getDriveFileId() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getDriveFileId());
        }
        statement.bindString(24, entity.getReadingStatus());
        statement.bindString(25, entity.getDoi());
        // Position 26 is the WHERE id. Because it binds the same id as position 1, the update
        // rewrites the row it finds and never changes that row's id.
        statement.bindString(26, entity.getId());
      }
    });
  }

  /**
   * Suspends until the write is done. The Long result is whatever upsertAndReturnId returns for
   * this entity, which the caller receives through $completion.
   */
  @Override
  public Object upsertDocument(final DocumentEntity document,
      final Continuation<? super Long> $completion) {
    // The true flag makes Room run the Callable on its transaction path. The explicit begin and
    // end inside still wrap the single adapter call in one transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // setTransactionSuccessful() is reached only if the adapter call returns without throwing. endTransaction() runs on every path
        // because it sits in finally.
        __db.beginTransaction();
        try {
          // A new id takes the INSERT path and yields the new row id. An id that already exists
          // hits the unique constraint and goes through the UPDATE adapter instead.
          final Long _result = __upsertionAdapterOfDocumentEntity.upsertAndReturnId(document);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Moves one document into a folder, or out of every folder when folderId is null. The Integer
   * result is the number of rows changed, so an unknown docId gives 0 rather than an error.
   */
  @Override
  public Object setDocumentFolder(final String docId, final Long folderId,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The arguments are bound before the try. The outer finally always hands the statement
        // back through release, even if executeUpdateDelete() or a __db call throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetDocumentFolder.acquire();
        // Argument positions follow the placeholders in the SQL: 1 is folderId and 2 is docId. For
        // folderId 7 and docId "a", the update sets folderId = 7 on the row whose id is "a".
        int _argIndex = 1;
        // A null Long cannot be unboxed for bindLong, so it becomes an SQL NULL, which leaves the
        // document without a folder.
        if (folderId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, folderId);
        }
        _argIndex = 2;
        _stmt.bindString(_argIndex, docId);
        // There are two nested finally blocks. endTransaction() runs first and release runs second, whether or
        // not the statement succeeded.
        try {
          __db.beginTransaction();
          try {
            // setTransactionSuccessful() comes only after executeUpdateDelete() returns normally. If executeUpdateDelete() throws, setTransactionSuccessful() is skipped and the
            // exception propagates after both finally blocks.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfSetDocumentFolder.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Detaches all documents of one folder at once. The rows stay in the table with folderId NULL,
   * where getDocumentSummariesByFolder(null) then lists them. For three documents in folder 4 the
   * result is 3, and for a folder with no documents it is 0.
   */
  @Override
  public Object clearFolder(final long folderId, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The statement is acquired and bound outside the try. The release in the outer finally
        // hands it back whether the update succeeds or throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearFolder.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, folderId);
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of rows the UPDATE touched. That count
            // becomes the method's Integer result.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearFolder.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Sets or clears the favourite flag on one document and returns how many rows changed: 0 when no
   * row has this id.
   */
  @Override
  public Object updateFavoriteStatus(final String id, final boolean isFavorite,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFavoriteStatus.acquire();
        int _argIndex = 1;
        // true binds 1 and false binds 0. getFavoriteDocumentSummaries selects on isFavorite = 1,
        // so only this encoding makes a document show up there.
        final int _tmp = isFavorite ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindString(_argIndex, id);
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
          __preparedStmtOfUpdateFavoriteStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * This is a soft delete. The row stays and only isTrashed flips, which moves the document
   * between getTrashedDocumentSummaries and the other summary flows.
   */
  @Override
  public Object updateTrashStatus(final String id, final boolean isTrashed,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTrashStatus.acquire();
        int _argIndex = 1;
        // Bound as 1 or 0 to match the isTrashed = 0 and isTrashed = 1 filters in the summary
        // queries. Any other value would drop the row from both the live lists and the trash list.
        final int _tmp = isTrashed ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindString(_argIndex, id);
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
          __preparedStmtOfUpdateTrashStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Replaces only the title of one document, found by id, and returns the count of rows changed.
   */
  @Override
  public Object renameDocument(final String id, final String newTitle,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRenameDocument.acquire();
        int _argIndex = 1;
        // Position 1 is the new title and position 2 the id, the order of the placeholders in SET
        // title = ? WHERE id = ?.
        _stmt.bindString(_argIndex, newTitle);
        _argIndex = 2;
        _stmt.bindString(_argIndex, id);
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
          __preparedStmtOfRenameDocument.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Removes the document row by id and returns how many rows were deleted, so a repeated call for
   * the same id returns 0.
   */
  @Override
  public Object deleteDocument(final String id, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDocument.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, id);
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
          __preparedStmtOfDeleteDocument.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Overwrites accessDate for one document with the given string and returns the number of rows
   * changed.
   */
  @Override
  public Object updateAccessDate(final String id, final String accessDate,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAccessDate.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, accessDate);
        _argIndex = 2;
        _stmt.bindString(_argIndex, id);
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
          __preparedStmtOfUpdateAccessDate.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Stores a new readingStatus string for one document. The summary flows return this column, so
   * they emit again after the change.
   */
  @Override
  public Object updateReadingStatus(final String id, final String status,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReadingStatus.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, status);
        _argIndex = 2;
        _stmt.bindString(_argIndex, id);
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
          __preparedStmtOfUpdateReadingStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Replaces the whole labels string for one document. Adding or removing one label means passing
   * the complete new string.
   */
  @Override
  public Object updateDocumentLabels(final String id, final String labels,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDocumentLabels.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, labels);
        _argIndex = 2;
        _stmt.bindString(_argIndex, id);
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
          __preparedStmtOfUpdateDocumentLabels.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Emits the documents that are not in the trash, newest dateAdded first, each with two counts
   * computed per row by subqueries. The Flow re-runs the whole query on any change to documents,
   * highlights or annotations.
   */
  @Override
  public Flow<List<DocumentSummary>> getAllDocumentSummaries() {
    // highlightCount counts every highlight row of the document. annotationCount skips annotations
    // whose text is the empty string, and a NULL text is skipped too, because NULL != '' is not
    // true. A document with three highlights and annotation texts "x", "" and NULL gets 3 and 1.
    final String _sql = "SELECT id, fileName, title, dateAdded, accessDate, docType, authorLastName, authorFirstName, isFavorite, isTrashed, labels, readingStatus, (SELECT COUNT(*) FROM highlights h WHERE h.documentId = d.id) AS highlightCount, (SELECT COUNT(*) FROM annotations a WHERE a.documentId = d.id AND a.text != '') AS annotationCount FROM documents d WHERE isTrashed = 0 ORDER BY d.dateAdded DESC";
    // There are no arguments. This query object lives as long as the Flow's Callable and is reused
    // by every emission rather than being acquired per run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means each run is a plain read outside a transaction. The array names every table the
    // SQL reads, so a write to any of the three triggers a fresh emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"highlights", "annotations", "documents"}, new Callable<List<DocumentSummary>>() {
      @Override
      public List<DocumentSummary> call() throws Exception {
        // Each emission opens a new cursor over the same statement. Rows come back in the SQL's
        // dateAdded DESC order.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is presized to the row count. An empty result gives an empty list, not null.
          final List<DocumentSummary> _result = new ArrayList<DocumentSummary>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpId;
            // Columns are read by position, 0 to 13, matching the order of the SELECT list. Adding
            // or moving a selected column means renumbering these reads and the DocumentSummary
            // constructor arguments.
            _tmpId = _cursor.getString(0);
            final String _tmpFileName;
            _tmpFileName = _cursor.getString(1);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(2);
            final long _tmpDateAdded;
            _tmpDateAdded = _cursor.getLong(3);
            final String _tmpAccessDate;
            _tmpAccessDate = _cursor.getString(4);
            final String _tmpDocType;
            _tmpDocType = _cursor.getString(5);
            final String _tmpAuthorLastName;
            _tmpAuthorLastName = _cursor.getString(6);
            final String _tmpAuthorFirstName;
            _tmpAuthorFirstName = _cursor.getString(7);
            final boolean _tmpIsFavorite;
            final int _tmp;
            // isFavorite at position 8 comes back as an integer. Any non-zero value is read as
            // true.
            _tmp = _cursor.getInt(8);
            _tmpIsFavorite = _tmp != 0;
            final boolean _tmpIsTrashed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(9);
            _tmpIsTrashed = _tmp_1 != 0;
            final String _tmpLabels;
            _tmpLabels = _cursor.getString(10);
            final String _tmpReadingStatus;
            _tmpReadingStatus = _cursor.getString(11);
            final int _tmpHighlightCount;
            // Positions 12 and 13 are the subquery aliases highlightCount and annotationCount, not
            // stored columns. A document with no highlights reads 0 here, since COUNT(*) over no
            // rows is 0.
            _tmpHighlightCount = _cursor.getInt(12);
            final int _tmpAnnotationCount;
            _tmpAnnotationCount = _cursor.getInt(13);
            _result.add(new DocumentSummary(_tmpId,_tmpFileName,_tmpTitle,_tmpDateAdded,_tmpAccessDate,_tmpDocType,_tmpAuthorLastName,_tmpAuthorFirstName,_tmpIsFavorite,_tmpIsTrashed,_tmpLabels,_tmpReadingStatus,_tmpHighlightCount,_tmpAnnotationCount));
          }
          return _result;
        } finally {
          // Closing the cursor in finally frees it after each emission, including one that throws
          // while mapping a row.
          _cursor.close();
        }
      }

      // call() never invokes release(), so the same bound statement serves every call. release() is left to
      // finalize.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same shape as getAllDocumentSummaries with one added filter, isFavorite = 1. A favourite that
   * is also trashed is left out, because isTrashed = 0 is still required.
   */
  @Override
  public Flow<List<DocumentSummary>> getFavoriteDocumentSummaries() {
    final String _sql = "SELECT id, fileName, title, dateAdded, accessDate, docType, authorLastName, authorFirstName, isFavorite, isTrashed, labels, readingStatus, (SELECT COUNT(*) FROM highlights h WHERE h.documentId = d.id) AS highlightCount, (SELECT COUNT(*) FROM annotations a WHERE a.documentId = d.id AND a.text != '') AS annotationCount FROM documents d WHERE isTrashed = 0 AND isFavorite = 1 ORDER BY d.dateAdded DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"highlights", "annotations", "documents"}, new Callable<List<DocumentSummary>>() {
      @Override
      public List<DocumentSummary> call() throws Exception {
        // The query and column mapping below match getAllDocumentSummaries position for position,
        // so a change to the selected columns has to be made in all four summary methods.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<DocumentSummary> _result = new ArrayList<DocumentSummary>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpId;
            _tmpId = _cursor.getString(0);
            final String _tmpFileName;
            _tmpFileName = _cursor.getString(1);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(2);
            final long _tmpDateAdded;
            _tmpDateAdded = _cursor.getLong(3);
            final String _tmpAccessDate;
            _tmpAccessDate = _cursor.getString(4);
            final String _tmpDocType;
            _tmpDocType = _cursor.getString(5);
            final String _tmpAuthorLastName;
            _tmpAuthorLastName = _cursor.getString(6);
            final String _tmpAuthorFirstName;
            _tmpAuthorFirstName = _cursor.getString(7);
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(8);
            _tmpIsFavorite = _tmp != 0;
            final boolean _tmpIsTrashed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(9);
            _tmpIsTrashed = _tmp_1 != 0;
            final String _tmpLabels;
            _tmpLabels = _cursor.getString(10);
            final String _tmpReadingStatus;
            _tmpReadingStatus = _cursor.getString(11);
            final int _tmpHighlightCount;
            _tmpHighlightCount = _cursor.getInt(12);
            final int _tmpAnnotationCount;
            _tmpAnnotationCount = _cursor.getInt(13);
            _result.add(new DocumentSummary(_tmpId,_tmpFileName,_tmpTitle,_tmpDateAdded,_tmpAccessDate,_tmpDocType,_tmpAuthorLastName,_tmpAuthorFirstName,_tmpIsFavorite,_tmpIsTrashed,_tmpLabels,_tmpReadingStatus,_tmpHighlightCount,_tmpAnnotationCount));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Gives the query object back only when the Callable is finalized, since every emission
        // reuses it.
        _statement.release();
      }
    });
  }

  /**
   * Lists only rows with isTrashed = 1, whatever their folder or favourite flag, newest first. A
   * document leaves this list when updateTrashStatus binds 0 or when deleteDocument removes the
   * row.
   */
  @Override
  public Flow<List<DocumentSummary>> getTrashedDocumentSummaries() {
    // The counts are still computed for trashed rows, so a document keeps its highlight and
    // annotation totals while in the trash.
    final String _sql = "SELECT id, fileName, title, dateAdded, accessDate, docType, authorLastName, authorFirstName, isFavorite, isTrashed, labels, readingStatus, (SELECT COUNT(*) FROM highlights h WHERE h.documentId = d.id) AS highlightCount, (SELECT COUNT(*) FROM annotations a WHERE a.documentId = d.id AND a.text != '') AS annotationCount FROM documents d WHERE isTrashed = 1 ORDER BY d.dateAdded DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"highlights", "annotations", "documents"}, new Callable<List<DocumentSummary>>() {
      @Override
      public List<DocumentSummary> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<DocumentSummary> _result = new ArrayList<DocumentSummary>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpId;
            _tmpId = _cursor.getString(0);
            final String _tmpFileName;
            _tmpFileName = _cursor.getString(1);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(2);
            final long _tmpDateAdded;
            _tmpDateAdded = _cursor.getLong(3);
            final String _tmpAccessDate;
            _tmpAccessDate = _cursor.getString(4);
            final String _tmpDocType;
            _tmpDocType = _cursor.getString(5);
            final String _tmpAuthorLastName;
            _tmpAuthorLastName = _cursor.getString(6);
            final String _tmpAuthorFirstName;
            _tmpAuthorFirstName = _cursor.getString(7);
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(8);
            _tmpIsFavorite = _tmp != 0;
            final boolean _tmpIsTrashed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(9);
            _tmpIsTrashed = _tmp_1 != 0;
            final String _tmpLabels;
            _tmpLabels = _cursor.getString(10);
            final String _tmpReadingStatus;
            _tmpReadingStatus = _cursor.getString(11);
            final int _tmpHighlightCount;
            _tmpHighlightCount = _cursor.getInt(12);
            final int _tmpAnnotationCount;
            _tmpAnnotationCount = _cursor.getInt(13);
            _result.add(new DocumentSummary(_tmpId,_tmpFileName,_tmpTitle,_tmpDateAdded,_tmpAccessDate,_tmpDocType,_tmpAuthorLastName,_tmpAuthorFirstName,_tmpIsFavorite,_tmpIsTrashed,_tmpLabels,_tmpReadingStatus,_tmpHighlightCount,_tmpAnnotationCount));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Lists the non-trashed documents of one folder, or the documents in no folder when folderId is
   * null. For folderId 7 the first OR branch is false and d.folderId = 7 selects the rows. For
   * null, the first branch matches rows with folderId IS NULL.
   */
  @Override
  public Flow<List<DocumentSummary>> getDocumentSummariesByFolder(final Long folderId) {
    // Both placeholders take the same value. A plain d.folderId = ? never matches when the bound
    // value is NULL, so the extra ? IS NULL branch is what lets the null case select the unfiled
    // rows.
    final String _sql = "SELECT id, fileName, title, dateAdded, accessDate, docType, authorLastName, authorFirstName, isFavorite, isTrashed, labels, readingStatus, (SELECT COUNT(*) FROM highlights h WHERE h.documentId = d.id) AS highlightCount, (SELECT COUNT(*) FROM annotations a WHERE a.documentId = d.id AND a.text != '') AS annotationCount FROM documents d WHERE isTrashed = 0 AND ((? IS NULL AND d.folderId IS NULL) OR (d.folderId = ?)) ORDER BY d.dateAdded DESC";
    // There are two argument slots, one per placeholder. The branches below fill each with the
    // same folderId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (folderId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, folderId);
    }
    // The same null test repeats for position 2. Under a null folderId it binds NULL, so the
    // d.folderId = ? branch matches nothing and only the IS NULL branch selects rows.
    if (folderId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindLong(2, folderId);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[] {"highlights", "annotations", "documents"}, new Callable<List<DocumentSummary>>() {
      @Override
      public List<DocumentSummary> call() throws Exception {
        // The statement was bound once, outside the Callable, so every re-run of the Flow queries
        // the folder chosen when the method was called.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<DocumentSummary> _result = new ArrayList<DocumentSummary>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpId;
            _tmpId = _cursor.getString(0);
            final String _tmpFileName;
            _tmpFileName = _cursor.getString(1);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(2);
            final long _tmpDateAdded;
            _tmpDateAdded = _cursor.getLong(3);
            final String _tmpAccessDate;
            _tmpAccessDate = _cursor.getString(4);
            final String _tmpDocType;
            _tmpDocType = _cursor.getString(5);
            final String _tmpAuthorLastName;
            _tmpAuthorLastName = _cursor.getString(6);
            final String _tmpAuthorFirstName;
            _tmpAuthorFirstName = _cursor.getString(7);
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(8);
            _tmpIsFavorite = _tmp != 0;
            final boolean _tmpIsTrashed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(9);
            _tmpIsTrashed = _tmp_1 != 0;
            final String _tmpLabels;
            _tmpLabels = _cursor.getString(10);
            final String _tmpReadingStatus;
            _tmpReadingStatus = _cursor.getString(11);
            final int _tmpHighlightCount;
            _tmpHighlightCount = _cursor.getInt(12);
            final int _tmpAnnotationCount;
            _tmpAnnotationCount = _cursor.getInt(13);
            _result.add(new DocumentSummary(_tmpId,_tmpFileName,_tmpTitle,_tmpDateAdded,_tmpAccessDate,_tmpDocType,_tmpAuthorLastName,_tmpAuthorFirstName,_tmpIsFavorite,_tmpIsTrashed,_tmpLabels,_tmpReadingStatus,_tmpHighlightCount,_tmpAnnotationCount));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits every row, trashed ones included, as full entities, newest first. It watches only the
   * documents table, so changes to highlights or annotations do not trigger it.
   */
  @Override
  public Flow<List<DocumentEntity>> getAllDocuments() {
    final String _sql = "SELECT * FROM documents ORDER BY dateAdded DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"documents"}, new Callable<List<DocumentEntity>>() {
      @Override
      public List<DocumentEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // SELECT * fixes no column order in this code, so each index is looked up by name once
          // per emission. getColumnIndexOrThrow throws if the result has no column of that name.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateAdded");
          final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
          final int _cursorIndexOfPdfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfFilePath");
          final int _cursorIndexOfDocType = CursorUtil.getColumnIndexOrThrow(_cursor, "docType");
          final int _cursorIndexOfAuthorLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorLastName");
          final int _cursorIndexOfAuthorFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorFirstName");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfEdition = CursorUtil.getColumnIndexOrThrow(_cursor, "edition");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfJournal = CursorUtil.getColumnIndexOrThrow(_cursor, "journal");
          final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
          final int _cursorIndexOfPages = CursorUtil.getColumnIndexOrThrow(_cursor, "pages");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfAccessDate = CursorUtil.getColumnIndexOrThrow(_cursor, "accessDate");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfIsTrashed = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrashed");
          final int _cursorIndexOfLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "labels");
          final int _cursorIndexOfDriveFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "driveFileId");
          final int _cursorIndexOfReadingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "readingStatus");
          final int _cursorIndexOfDoi = CursorUtil.getColumnIndexOrThrow(_cursor, "doi");
          // The list is presized from the cursor's row count and stays empty, not null, when the
          // table has no rows.
          final List<DocumentEntity> _result = new ArrayList<DocumentEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DocumentEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpFileName;
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final long _tmpDateAdded;
            _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
            final Long _tmpFolderId;
            // isNull is checked first so that a NULL column reaches the entity as null rather than
            // as a number.
            if (_cursor.isNull(_cursorIndexOfFolderId)) {
              _tmpFolderId = null;
            } else {
              _tmpFolderId = _cursor.getLong(_cursorIndexOfFolderId);
            }
            final String _tmpPdfFilePath;
            _tmpPdfFilePath = _cursor.getString(_cursorIndexOfPdfFilePath);
            final String _tmpDocType;
            _tmpDocType = _cursor.getString(_cursorIndexOfDocType);
            final String _tmpAuthorLastName;
            _tmpAuthorLastName = _cursor.getString(_cursorIndexOfAuthorLastName);
            final String _tmpAuthorFirstName;
            _tmpAuthorFirstName = _cursor.getString(_cursorIndexOfAuthorFirstName);
            final String _tmpSubtitle;
            _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            final String _tmpEdition;
            _tmpEdition = _cursor.getString(_cursorIndexOfEdition);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            final String _tmpPublisher;
            _tmpPublisher = _cursor.getString(_cursorIndexOfPublisher);
            final String _tmpYear;
            _tmpYear = _cursor.getString(_cursorIndexOfYear);
            final String _tmpJournal;
            _tmpJournal = _cursor.getString(_cursorIndexOfJournal);
            final String _tmpVolume;
            _tmpVolume = _cursor.getString(_cursorIndexOfVolume);
            final String _tmpPages;
            _tmpPages = _cursor.getString(_cursorIndexOfPages);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final String _tmpAccessDate;
            _tmpAccessDate = _cursor.getString(_cursorIndexOfAccessDate);
            final boolean _tmpIsFavorite;
            final int _tmp;
            // The stored integer becomes a boolean: 0 is false and any other value is true, the
            // inverse of the 1 or 0 the writes bind.
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp != 0;
            final boolean _tmpIsTrashed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsTrashed);
            _tmpIsTrashed = _tmp_1 != 0;
            final String _tmpLabels;
            _tmpLabels = _cursor.getString(_cursorIndexOfLabels);
            final String _tmpDriveFileId;
            // driveFileId gets the same null check as folderId. The other text columns are passed
            // on straight from getString.
            if (_cursor.isNull(_cursorIndexOfDriveFileId)) {
              _tmpDriveFileId = null;
            } else {
              _tmpDriveFileId = _cursor.getString(_cursorIndexOfDriveFileId);
            }
            final String _tmpReadingStatus;
            _tmpReadingStatus = _cursor.getString(_cursorIndexOfReadingStatus);
            final String _tmpDoi;
            _tmpDoi = _cursor.getString(_cursorIndexOfDoi);
            // The constructor arguments follow the entity's field order, which here matches the
            // column order of the upsert. Reordering either side without the other would put
            // values in the wrong fields.
            _item = new DocumentEntity(_tmpId,_tmpFileName,_tmpTitle,_tmpDateAdded,_tmpFolderId,_tmpPdfFilePath,_tmpDocType,_tmpAuthorLastName,_tmpAuthorFirstName,_tmpSubtitle,_tmpEdition,_tmpCity,_tmpPublisher,_tmpYear,_tmpJournal,_tmpVolume,_tmpPages,_tmpUrl,_tmpAccessDate,_tmpIsFavorite,_tmpIsTrashed,_tmpLabels,_tmpDriveFileId,_tmpReadingStatus,_tmpDoi);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the matching entity, or null when no row has this id. If several rows matched, only
   * the first one on the cursor would be used.
   */
  @Override
  public Object getDocumentById(final String id,
      final Continuation<? super DocumentEntity> $completion) {
    final String _sql = "SELECT * FROM documents WHERE id = ?";
    // One argument slot, for the id. The query object is pooled and is returned by the release in
    // the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    // A fresh CancellationSignal is created for each call and handed to CoroutinesRoom.execute together with the
    // Callable.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // false makes this a plain read rather than a transaction. The result reaches the caller
    // through $completion once the Callable returns.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DocumentEntity>() {
      @Override
      public DocumentEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateAdded");
          final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
          final int _cursorIndexOfPdfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfFilePath");
          final int _cursorIndexOfDocType = CursorUtil.getColumnIndexOrThrow(_cursor, "docType");
          final int _cursorIndexOfAuthorLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorLastName");
          final int _cursorIndexOfAuthorFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorFirstName");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfEdition = CursorUtil.getColumnIndexOrThrow(_cursor, "edition");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfJournal = CursorUtil.getColumnIndexOrThrow(_cursor, "journal");
          final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
          final int _cursorIndexOfPages = CursorUtil.getColumnIndexOrThrow(_cursor, "pages");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfAccessDate = CursorUtil.getColumnIndexOrThrow(_cursor, "accessDate");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfIsTrashed = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrashed");
          final int _cursorIndexOfLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "labels");
          final int _cursorIndexOfDriveFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "driveFileId");
          final int _cursorIndexOfReadingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "readingStatus");
          final int _cursorIndexOfDoi = CursorUtil.getColumnIndexOrThrow(_cursor, "doi");
          final DocumentEntity _result;
          // moveToFirst is false on an empty result, which is the only path that yields a null
          // result.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpFileName;
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final long _tmpDateAdded;
            _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
            final Long _tmpFolderId;
            if (_cursor.isNull(_cursorIndexOfFolderId)) {
              _tmpFolderId = null;
            } else {
              _tmpFolderId = _cursor.getLong(_cursorIndexOfFolderId);
            }
            final String _tmpPdfFilePath;
            _tmpPdfFilePath = _cursor.getString(_cursorIndexOfPdfFilePath);
            final String _tmpDocType;
            _tmpDocType = _cursor.getString(_cursorIndexOfDocType);
            final String _tmpAuthorLastName;
            _tmpAuthorLastName = _cursor.getString(_cursorIndexOfAuthorLastName);
            final String _tmpAuthorFirstName;
            _tmpAuthorFirstName = _cursor.getString(_cursorIndexOfAuthorFirstName);
            final String _tmpSubtitle;
            _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            final String _tmpEdition;
            _tmpEdition = _cursor.getString(_cursorIndexOfEdition);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            final String _tmpPublisher;
            _tmpPublisher = _cursor.getString(_cursorIndexOfPublisher);
            final String _tmpYear;
            _tmpYear = _cursor.getString(_cursorIndexOfYear);
            final String _tmpJournal;
            _tmpJournal = _cursor.getString(_cursorIndexOfJournal);
            final String _tmpVolume;
            _tmpVolume = _cursor.getString(_cursorIndexOfVolume);
            final String _tmpPages;
            _tmpPages = _cursor.getString(_cursorIndexOfPages);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final String _tmpAccessDate;
            _tmpAccessDate = _cursor.getString(_cursorIndexOfAccessDate);
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp != 0;
            final boolean _tmpIsTrashed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsTrashed);
            _tmpIsTrashed = _tmp_1 != 0;
            final String _tmpLabels;
            _tmpLabels = _cursor.getString(_cursorIndexOfLabels);
            final String _tmpDriveFileId;
            if (_cursor.isNull(_cursorIndexOfDriveFileId)) {
              _tmpDriveFileId = null;
            } else {
              _tmpDriveFileId = _cursor.getString(_cursorIndexOfDriveFileId);
            }
            final String _tmpReadingStatus;
            _tmpReadingStatus = _cursor.getString(_cursorIndexOfReadingStatus);
            final String _tmpDoi;
            _tmpDoi = _cursor.getString(_cursorIndexOfDoi);
            _result = new DocumentEntity(_tmpId,_tmpFileName,_tmpTitle,_tmpDateAdded,_tmpFolderId,_tmpPdfFilePath,_tmpDocType,_tmpAuthorLastName,_tmpAuthorFirstName,_tmpSubtitle,_tmpEdition,_tmpCity,_tmpPublisher,_tmpYear,_tmpJournal,_tmpVolume,_tmpPages,_tmpUrl,_tmpAccessDate,_tmpIsFavorite,_tmpIsTrashed,_tmpLabels,_tmpDriveFileId,_tmpReadingStatus,_tmpDoi);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // This is a one-shot read, so release() runs right after the cursor closes, on every path,
          // including a throw while reading.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Finds the local document linked to a driveFileId, or returns null when none is. The mapping is
   * the same as in getDocumentById.
   */
  @Override
  public Object getDocumentByDriveFileId(final String driveFileId,
      final Continuation<? super DocumentEntity> $completion) {
    // LIMIT 1 without ORDER BY means that when several rows share a driveFileId, which one comes
    // back is up to SQLite.
    final String _sql = "SELECT * FROM documents WHERE driveFileId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Rows whose driveFileId is NULL never match driveFileId = ?, since a comparison with NULL is
    // not true.
    _statement.bindString(_argIndex, driveFileId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DocumentEntity>() {
      @Override
      public DocumentEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateAdded");
          final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
          final int _cursorIndexOfPdfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfFilePath");
          final int _cursorIndexOfDocType = CursorUtil.getColumnIndexOrThrow(_cursor, "docType");
          final int _cursorIndexOfAuthorLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorLastName");
          final int _cursorIndexOfAuthorFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorFirstName");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfEdition = CursorUtil.getColumnIndexOrThrow(_cursor, "edition");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfJournal = CursorUtil.getColumnIndexOrThrow(_cursor, "journal");
          final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
          final int _cursorIndexOfPages = CursorUtil.getColumnIndexOrThrow(_cursor, "pages");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfAccessDate = CursorUtil.getColumnIndexOrThrow(_cursor, "accessDate");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfIsTrashed = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrashed");
          final int _cursorIndexOfLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "labels");
          final int _cursorIndexOfDriveFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "driveFileId");
          final int _cursorIndexOfReadingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "readingStatus");
          final int _cursorIndexOfDoi = CursorUtil.getColumnIndexOrThrow(_cursor, "doi");
          final DocumentEntity _result;
          // Only the first and only row, if any, is mapped. An empty result returns null to the
          // caller.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpFileName;
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final long _tmpDateAdded;
            _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
            final Long _tmpFolderId;
            if (_cursor.isNull(_cursorIndexOfFolderId)) {
              _tmpFolderId = null;
            } else {
              _tmpFolderId = _cursor.getLong(_cursorIndexOfFolderId);
            }
            final String _tmpPdfFilePath;
            _tmpPdfFilePath = _cursor.getString(_cursorIndexOfPdfFilePath);
            final String _tmpDocType;
            _tmpDocType = _cursor.getString(_cursorIndexOfDocType);
            final String _tmpAuthorLastName;
            _tmpAuthorLastName = _cursor.getString(_cursorIndexOfAuthorLastName);
            final String _tmpAuthorFirstName;
            _tmpAuthorFirstName = _cursor.getString(_cursorIndexOfAuthorFirstName);
            final String _tmpSubtitle;
            _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            final String _tmpEdition;
            _tmpEdition = _cursor.getString(_cursorIndexOfEdition);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            final String _tmpPublisher;
            _tmpPublisher = _cursor.getString(_cursorIndexOfPublisher);
            final String _tmpYear;
            _tmpYear = _cursor.getString(_cursorIndexOfYear);
            final String _tmpJournal;
            _tmpJournal = _cursor.getString(_cursorIndexOfJournal);
            final String _tmpVolume;
            _tmpVolume = _cursor.getString(_cursorIndexOfVolume);
            final String _tmpPages;
            _tmpPages = _cursor.getString(_cursorIndexOfPages);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final String _tmpAccessDate;
            _tmpAccessDate = _cursor.getString(_cursorIndexOfAccessDate);
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp != 0;
            final boolean _tmpIsTrashed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsTrashed);
            _tmpIsTrashed = _tmp_1 != 0;
            final String _tmpLabels;
            _tmpLabels = _cursor.getString(_cursorIndexOfLabels);
            final String _tmpDriveFileId;
            if (_cursor.isNull(_cursorIndexOfDriveFileId)) {
              _tmpDriveFileId = null;
            } else {
              _tmpDriveFileId = _cursor.getString(_cursorIndexOfDriveFileId);
            }
            final String _tmpReadingStatus;
            _tmpReadingStatus = _cursor.getString(_cursorIndexOfReadingStatus);
            final String _tmpDoi;
            _tmpDoi = _cursor.getString(_cursorIndexOfDoi);
            _result = new DocumentEntity(_tmpId,_tmpFileName,_tmpTitle,_tmpDateAdded,_tmpFolderId,_tmpPdfFilePath,_tmpDocType,_tmpAuthorLastName,_tmpAuthorFirstName,_tmpSubtitle,_tmpEdition,_tmpCity,_tmpPublisher,_tmpYear,_tmpJournal,_tmpVolume,_tmpPages,_tmpUrl,_tmpAccessDate,_tmpIsFavorite,_tmpIsTrashed,_tmpLabels,_tmpDriveFileId,_tmpReadingStatus,_tmpDoi);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Builds an IN list as long as driveFileIds, binds each id in list order and returns every
   * matching row as an entity. There is no ORDER BY, so results need not follow the input order,
   * ids with no row add nothing, and a duplicated id still yields its row once, because IN tests
   * membership.
   */
  @Override
  public Object getDocumentsByDriveFileIds(final List<String> driveFileIds,
      final Continuation<? super List<DocumentEntity>> $completion) {
    final StringBuilder _stringBuilder = new StringBuilder();
    // The SQL text depends on the list size, so the query is built per call rather than held in a
    // field.
    _stringBuilder.append("SELECT * FROM documents WHERE driveFileId IN (");
    final int _inputSize = driveFileIds.size();
    // appendPlaceholders writes one question mark per id, comma separated. For three ids the SQL
    // becomes SELECT * FROM documents WHERE driveFileId IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement gets one argument slot per id. appendPlaceholders must therefore write exactly _inputSize
    // placeholders between the parentheses.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    // _argIndex starts at 1 because SQLite argument positions are 1-based. Three ids go to
    // positions 1, 2 and 3.
    for (String _item : driveFileIds) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The ids are bound before the Callable runs, so later changes to the caller's list do not
    // affect this query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DocumentEntity>>() {
      @Override
      public List<DocumentEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateAdded");
          final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
          final int _cursorIndexOfPdfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfFilePath");
          final int _cursorIndexOfDocType = CursorUtil.getColumnIndexOrThrow(_cursor, "docType");
          final int _cursorIndexOfAuthorLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorLastName");
          final int _cursorIndexOfAuthorFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorFirstName");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfEdition = CursorUtil.getColumnIndexOrThrow(_cursor, "edition");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfJournal = CursorUtil.getColumnIndexOrThrow(_cursor, "journal");
          final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
          final int _cursorIndexOfPages = CursorUtil.getColumnIndexOrThrow(_cursor, "pages");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfAccessDate = CursorUtil.getColumnIndexOrThrow(_cursor, "accessDate");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfIsTrashed = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrashed");
          final int _cursorIndexOfLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "labels");
          final int _cursorIndexOfDriveFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "driveFileId");
          final int _cursorIndexOfReadingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "readingStatus");
          final int _cursorIndexOfDoi = CursorUtil.getColumnIndexOrThrow(_cursor, "doi");
          // A list with no matches comes back empty, not null, because rows are only added inside
          // the loop.
          final List<DocumentEntity> _result = new ArrayList<DocumentEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // The name is _item_1 because _item is already taken by the loop variable that binds
            // the ids above.
            final DocumentEntity _item_1;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpFileName;
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final long _tmpDateAdded;
            _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
            final Long _tmpFolderId;
            if (_cursor.isNull(_cursorIndexOfFolderId)) {
              _tmpFolderId = null;
            } else {
              _tmpFolderId = _cursor.getLong(_cursorIndexOfFolderId);
            }
            final String _tmpPdfFilePath;
            _tmpPdfFilePath = _cursor.getString(_cursorIndexOfPdfFilePath);
            final String _tmpDocType;
            _tmpDocType = _cursor.getString(_cursorIndexOfDocType);
            final String _tmpAuthorLastName;
            _tmpAuthorLastName = _cursor.getString(_cursorIndexOfAuthorLastName);
            final String _tmpAuthorFirstName;
            _tmpAuthorFirstName = _cursor.getString(_cursorIndexOfAuthorFirstName);
            final String _tmpSubtitle;
            _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            final String _tmpEdition;
            _tmpEdition = _cursor.getString(_cursorIndexOfEdition);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            final String _tmpPublisher;
            _tmpPublisher = _cursor.getString(_cursorIndexOfPublisher);
            final String _tmpYear;
            _tmpYear = _cursor.getString(_cursorIndexOfYear);
            final String _tmpJournal;
            _tmpJournal = _cursor.getString(_cursorIndexOfJournal);
            final String _tmpVolume;
            _tmpVolume = _cursor.getString(_cursorIndexOfVolume);
            final String _tmpPages;
            _tmpPages = _cursor.getString(_cursorIndexOfPages);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final String _tmpAccessDate;
            _tmpAccessDate = _cursor.getString(_cursorIndexOfAccessDate);
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp != 0;
            final boolean _tmpIsTrashed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsTrashed);
            _tmpIsTrashed = _tmp_1 != 0;
            final String _tmpLabels;
            _tmpLabels = _cursor.getString(_cursorIndexOfLabels);
            final String _tmpDriveFileId;
            if (_cursor.isNull(_cursorIndexOfDriveFileId)) {
              _tmpDriveFileId = null;
            } else {
              _tmpDriveFileId = _cursor.getString(_cursorIndexOfDriveFileId);
            }
            final String _tmpReadingStatus;
            _tmpReadingStatus = _cursor.getString(_cursorIndexOfReadingStatus);
            final String _tmpDoi;
            _tmpDoi = _cursor.getString(_cursorIndexOfDoi);
            // Each row gets its own entity, built with the same field order as in getAllDocuments.
            _item_1 = new DocumentEntity(_tmpId,_tmpFileName,_tmpTitle,_tmpDateAdded,_tmpFolderId,_tmpPdfFilePath,_tmpDocType,_tmpAuthorLastName,_tmpAuthorFirstName,_tmpSubtitle,_tmpEdition,_tmpCity,_tmpPublisher,_tmpYear,_tmpJournal,_tmpVolume,_tmpPages,_tmpUrl,_tmpAccessDate,_tmpIsFavorite,_tmpIsTrashed,_tmpLabels,_tmpDriveFileId,_tmpReadingStatus,_tmpDoi);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          // The query is released after the cursor closes, on every path, because this lookup runs
          // only once.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns an empty list: no column in this code goes through a type converter, and every value
   * maps straight to text, integer or NULL.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
