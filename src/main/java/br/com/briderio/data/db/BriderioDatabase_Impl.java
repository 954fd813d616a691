/*
 * Implements BriderioDatabase on top of Room's RoomOpenHelper. On first open it runs CREATE_TABLES
 * and stamps room_master_table with IDENTITY_HASH. Each later open sets mDatabase and starts the
 * invalidation tracker before user callbacks run. TABLES is the one list shared by dropping,
 * clearing and change tracking, so a new table must be added to both arrays. Each DAO is built
 * lazily, once per database instance, with double-checked locking.
 */
package br.com.briderio.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import br.com.briderio.data.dao.AnnotationDao;
import br.com.briderio.data.dao.AnnotationDao_Impl;
import br.com.briderio.data.dao.DictionaryCacheDao;
import br.com.briderio.data.dao.DictionaryCacheDao_Impl;
import br.com.briderio.data.dao.DocumentDao;
import br.com.briderio.data.dao.DocumentDao_Impl;
import br.com.briderio.data.dao.DrawingDao;
import br.com.briderio.data.dao.DrawingDao_Impl;
import br.com.briderio.data.dao.FolderDao;
import br.com.briderio.data.dao.FolderDao_Impl;
import br.com.briderio.data.dao.HighlightDao;
import br.com.briderio.data.dao.HighlightDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The unchecked and deprecation warnings come from Room's raw callback lists and older helper
 * APIs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BriderioDatabase_Impl extends BriderioDatabase {
  // volatile makes a DAO assigned inside the synchronized block visible to threads that take the
  // unsynchronized fast path in the getters.
  private volatile DocumentDao _documentDao;

  private volatile FolderDao _folderDao;

  private volatile DrawingDao _drawingDao;

  private volatile HighlightDao _highlightDao;

  private volatile AnnotationDao _annotationDao;

  private volatile DictionaryCacheDao _dictionaryCacheDao;

  /** The CREATE TABLE statements, in the column order the DAOs bind. */
  static final String[] CREATE_TABLES = {
    "CREATE TABLE IF NOT EXISTS `documents` (`id` TEXT NOT NULL, `fileName` TEXT NOT NULL, `title` TEXT NOT NULL, `dateAdded` INTEGER NOT NULL, `folderId` INTEGER, `pdfFilePath` TEXT NOT NULL, `docType` TEXT NOT NULL, `authorLastName` TEXT NOT NULL, `authorFirstName` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `edition` TEXT NOT NULL, `city` TEXT NOT NULL, `publisher` TEXT NOT NULL, `year` TEXT NOT NULL, `journal` TEXT NOT NULL, `volume` TEXT NOT NULL, `pages` TEXT NOT NULL, `url` TEXT NOT NULL, `accessDate` TEXT NOT NULL, `isFavorite` INTEGER NOT NULL, `isTrashed` INTEGER NOT NULL, `labels` TEXT NOT NULL, `driveFileId` TEXT, `readingStatus` TEXT NOT NULL, `doi` TEXT NOT NULL, PRIMARY KEY(`id`))",
    "CREATE TABLE IF NOT EXISTS `folders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)",
    "CREATE TABLE IF NOT EXISTS `drawings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `documentId` TEXT NOT NULL, `page` INTEGER NOT NULL, `pathsJson` TEXT NOT NULL)",
    "CREATE TABLE IF NOT EXISTS `highlights` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `documentId` TEXT NOT NULL, `page` INTEGER NOT NULL, `text` TEXT NOT NULL, `color` TEXT NOT NULL, `note` TEXT NOT NULL)",
    "CREATE TABLE IF NOT EXISTS `annotations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `documentId` TEXT NOT NULL, `page` INTEGER NOT NULL, `x` REAL NOT NULL, `y` REAL NOT NULL, `text` TEXT NOT NULL)",
    "CREATE TABLE IF NOT EXISTS `dictionary_cache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `word` TEXT NOT NULL, `sourceLang` TEXT NOT NULL, `targetLang` TEXT, `definition` TEXT, `translation` TEXT, `fetchedAt` INTEGER NOT NULL)"
  };

  // The names follow the same order as CREATE_TABLES. They feed dropAllTables, clearAllTables and
  // the InvalidationTracker, so a table left out here would not be dropped, cleared or observed.
  static final String[] TABLES = {"documents", "folders", "drawings", "highlights", "annotations", "dictionary_cache"};

  // The same value is stored in room_master_table on creation and passed to RoomOpenHelper as both
  // the identity hash and the legacy hash; Room compares the stored value against it when the file
  // is opened.
  static final String IDENTITY_HASH = "b7d1c5e0a3f24e6d9c8b1a2f3e4d5c6b";

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The 1 given to the Delegate must equal the version in the @Database annotation. If the two
    // differ, Room looks for a migration, and none are registered.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // CREATE TABLE IF NOT EXISTS makes each statement a no-op on a table that already exists.
        for (String _sql : CREATE_TABLES) {
          db.execSQL(_sql);
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps room_master_table to a single row at id 42. Running
        // createAllTables again rewrites the hash instead of adding a second row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Each backquoted name is dropped with IF EXISTS, so a table that is already missing does
        // not stop the loop. The callbacks hear about the destructive migration only after every
        // table is gone.
        for (String _table : TABLES) {
          db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
        // mCallbacks is null when the builder added no callbacks, hence the null checks in each
        // hook.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // mDatabase must be set before internalInitInvalidationTracker, which sets up tracking on
        // this connection. User onOpen callbacks then see a database that is already being
        // tracked.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Before any migration, the FTS sync triggers are dropped. With no FTS tables declared
        // here, this has nothing to remove.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The helper comes from the configuration's factory, so a factory set on Room's builder
    // replaces the default framework helper without changes here.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no shadow or FTS tables and no views, so the tracker watches only the
    // names in TABLES.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TABLES);
  }

  @Override
  public void clearAllTables() {
    // This throws when called on the main thread, because deleting every row and vacuuming can
    // take a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All the DELETEs share one transaction, so either every table is emptied or, if one throws,
      // none are.
      super.beginTransaction();
      for (String _table : TABLES) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends. It moves write-ahead-log pages into the
      // main file so that VACUUM can shrink it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so the vacuum is skipped when an outer
      // transaction is still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO interface is mapped to the converter classes its _Impl reports. Room uses the map
    // to check that those converters were supplied to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DocumentDao.class, DocumentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FolderDao.class, FolderDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DrawingDao.class, DrawingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HighlightDao.class, HighlightDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AnnotationDao.class, AnnotationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DictionaryCacheDao.class, DictionaryCacheDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // There are no auto-migration specs, and getAutoMigrations below is likewise empty.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public DocumentDao documentDao() {
    // Double-checked creation: the first check skips the lock once the DAO exists, and the second,
    // under the lock, stops two threads from each building one. The other five getters follow the
    // same pattern.
    if (_documentDao != null) {
      return _documentDao;
    } else {
      synchronized(this) {
        if (_documentDao == null) {
          _documentDao = new DocumentDao_Impl(this);
        }
        return _documentDao;
      }
    }
  }

  @Override
  public FolderDao folderDao() {
    if (_folderDao != null) {
      return _folderDao;
    } else {
      synchronized(this) {
        if (_folderDao == null) {
          _folderDao = new FolderDao_Impl(this);
        }
        return _folderDao;
      }
    }
  }

  @Override
  public DrawingDao drawingDao() {
    if (_drawingDao != null) {
      return _drawingDao;
    } else {
      synchronized(this) {
        if (_drawingDao == null) {
          _drawingDao = new DrawingDao_Impl(this);
        }
        return _drawingDao;
      }
    }
  }

  @Override
  public HighlightDao highlightDao() {
    if (_highlightDao != null) {
      return _highlightDao;
    } else {
      synchronized(this) {
        if (_highlightDao == null) {
          _highlightDao = new HighlightDao_Impl(this);
        }
        return _highlightDao;
      }
    }
  }

  @Override
  public AnnotationDao annotationDao() {
    if (_annotationDao != null) {
      return _annotationDao;
    } else {
      synchronized(this) {
        if (_annotationDao == null) {
          _annotationDao = new AnnotationDao_Impl(this);
        }
        return _annotationDao;
      }
    }
  }

  @Override
  public DictionaryCacheDao dictionaryCacheDao() {
    if (_dictionaryCacheDao != null) {
      return _dictionaryCacheDao;
    } else {
      synchronized(this) {
        if (_dictionaryCacheDao == null) {
          _dictionaryCacheDao = new DictionaryCacheDao_Impl(this);
        }
        return _dictionaryCacheDao;
      }
    }
  }
}
