/*
 * Room implementation of the dictionary cache contract over the dictionary_cache table. Each
 * operation runs through CoroutinesRoom.execute, which suspends the caller and resumes the given
 * Continuation with the Callable's result. The two writes wrap their statement in an explicit
 * transaction, and deleteOlderThan returns its pooled statement in a finally block. The read binds
 * its query, maps at most one cursor row, and releases both cursor and query on every path.
 */
package br.com.briderio.data.dao;

import androidx.room.CoroutinesRoom;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;

import android.database.Cursor;
import android.os.CancellationSignal;

import kotlin.Unit;

import br.com.briderio.data.entity.DictionaryCache;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.coroutines.Continuation;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.DBUtil;

public final class DictionaryCacheDao_Impl implements DictionaryCacheDao {
    /**
     * Database that every statement and transaction goes through; the two pooled helpers below are
     * built on it.
     */
    private final RoomDatabase __db;
    /**
     * Reusable insert statement whose bind methods map a DictionaryCache onto the seven
     * placeholders in column order.
     */
    private final EntityInsertionAdapter __insertionAdapterOfDictionaryCache;
    /**
     * Pooled delete statement; each acquire must be paired with a release, as deleteOlderThan does
     * in a finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteOlderThan;

    public DictionaryCacheDao_Impl(final RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfDictionaryCache = new EntityInsertionAdapter(roomDatabase) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a fresh row id. Any
                // other id keeps its value, and OR REPLACE then overwrites a row that conflicts
                // with it. Example: id 0 inserts a new row, while id 7 replaces row 7.
                return "INSERT OR REPLACE INTO `dictionary_cache` (`id`,`word`,`sourceLang`,`targetLang`,`definition`,`translation`,`fetchedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                // Bridges the untyped adapter callback to the typed overload below.
                bind(statement, (DictionaryCache) entity);
            }

            public void bind(SupportSQLiteStatement statement, DictionaryCache entity) {
                // id, word, sourceLang and fetchedAt are bound without null checks. targetLang,
                // definition and translation bind SQL NULL when absent.
                statement.bindLong(1, entity.getId());
                statement.bindString(2, entity.getWord());
                statement.bindString(3, entity.getSourceLang());
                if (entity.getTargetLang() == null) {
                    statement.bindNull(4);
                }
                else {
                    statement.bindString(4, entity.getTargetLang());
                }
                if (entity.getDefinition() == null) {
                    statement.bindNull(5);
                }
                else {
                    statement.bindString(5, entity.getDefinition());
                }
                if (entity.getTranslation() == null) {
                    statement.bindNull(6);
                }
                else {
                    statement.bindString(6, entity.getTranslation());
                }
                statement.bindLong(7, entity.getFetchedAt());
            }
        };
        this.__preparedStmtOfDeleteOlderThan = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // The comparison is strict: with expiration 1000, a row fetched at 999 is deleted
                // and one fetched at 1000 is kept.
                return "DELETE FROM dictionary_cache WHERE fetchedAt < ?";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object deleteOlderThan(final long expiration, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is acquired before the try so the outer finally always returns it
                // to the pool, even when the delete or the transaction fails.
                final SupportSQLiteStatement statement = DictionaryCacheDao_Impl.this.__preparedStmtOfDeleteOlderThan.acquire();
                statement.bindLong(1, expiration);
                try {
                    DictionaryCacheDao_Impl.this.__db.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        // Marking success before endTransaction makes it commit; an exception
                        // skips this line, and endTransaction then rolls back.
                        DictionaryCacheDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    }
                    finally {
                        DictionaryCacheDao_Impl.this.__db.endTransaction();
                    }
                }
                finally {
                    DictionaryCacheDao_Impl.this.__preparedStmtOfDeleteOlderThan.release(statement);
                }
            }
        }, $completion);
    }

    @Override
    public Object getLatest(final String word, final String sourceLang, final String targetLang, final Continuation<? super DictionaryCache> continuation) {
        // The query has four placeholders, and targetLang fills both the third and the fourth.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("\n        SELECT * FROM dictionary_cache \n        WHERE word = ? AND sourceLang = ? AND (targetLang = ? OR ? IS NULL)\n        ORDER BY fetchedAt DESC LIMIT 1\n    ", 4);
        statement.bindString(1, word);
        statement.bindString(2, sourceLang);
        // Binding NULL to both makes ? IS NULL true, so any target language, including NULL,
        // matches. A non-null value matches only rows with that exact targetLang, because equality
        // with a NULL column is never true. Example: word run, source en, target null returns the
        // newest en entry for run whatever its target.
        if (targetLang == null) {
            statement.bindNull(3);
        }
        else {
            statement.bindString(3, targetLang);
        }
        if (targetLang == null) {
            statement.bindNull(4);
        }
        else {
            statement.bindString(4, targetLang);
        }
        // Cancelling the calling coroutine triggers this CancellationSignal, which can abort the
        // running query.
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<DictionaryCache>() {
            @Override
            public DictionaryCache call() throws Exception {
                // Column indexes are looked up by name, so SELECT * works whatever the table's
                // column order; a missing column throws.
                final Cursor cursor = DBUtil.query(DictionaryCacheDao_Impl.this.__db, statement, false, null);
                try {
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int wordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "word");
                    final int sourceLangIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sourceLang");
                    final int targetLangIndex = CursorUtil.getColumnIndexOrThrow(cursor, "targetLang");
                    final int definitionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "definition");
                    final int translationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "translation");
                    final int fetchedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fetchedAt");
                    DictionaryCache result;
                    // ORDER BY fetchedAt DESC LIMIT 1 leaves at most one row, the newest, and an
                    // empty result yields null.
                    if (cursor.moveToFirst()) {
                        result = new DictionaryCache(cursor.getLong(idIndex), cursor.getString(wordIndex), cursor.getString(sourceLangIndex), cursor.isNull(targetLangIndex) ? null : cursor.getString(targetLangIndex), cursor.isNull(definitionIndex) ? null : cursor.getString(definitionIndex), cursor.isNull(translationIndex) ? null : cursor.getString(translationIndex), cursor.getLong(fetchedAtIndex));
                    }
                    else {
                        result = null;
                    }
                    return result;
                }
                finally {
                    // Closes the cursor and returns the query object to Room's pool whether
                    // mapping succeeded or threw.
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final DictionaryCache dictionaryCache, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The insert runs in its own transaction, which commits only when the adapter call
                // returns without throwing.
                DictionaryCacheDao_Impl.this.__db.beginTransaction();
                try {
                    DictionaryCacheDao_Impl.this.__insertionAdapterOfDictionaryCache.insert(dictionaryCache);
                    DictionaryCacheDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                }
                finally {
                    DictionaryCacheDao_Impl.this.__db.endTransaction();
                }
            }
        }, $completion);
    }
}
