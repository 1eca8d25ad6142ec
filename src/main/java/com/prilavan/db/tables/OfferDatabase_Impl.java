/*
 * Opens the offers database and hands out its one DAO. createOpenHelper gives RoomOpenHelper a
 * delegate that creates, drops, validates and opens offers_table. onOpen stores the connection and
 * starts an invalidation tracker for that table, so readers observing it are told about writes.
 * clearAllTables deletes every row in a transaction, then checkpoints and vacuums the file.
 * offerDao builds one OfferDao_Impl lazily and shares it.
 */
package com.prilavan.db.tables;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.prilavan.db.dao.OfferDao;
import com.prilavan.db.dao.OfferDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The database Room opens for OfferDatabase: schema version 1 with the one table offers_table.
 */
@SuppressWarnings("unchecked")
public final class OfferDatabase_Impl extends OfferDatabase {
  /**
   * Cached DAO. It is volatile because offerDao reads it without a lock.
   */
  private volatile OfferDao _offerDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1. A file holding another version goes through RoomOpenHelper's migration
    // handling rather than createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every price, size and order column is NOT NULL, and only symbol may be null. offer_id is
        // the primary key, so a second row with the same offer id conflicts. The column names mix
        // camelCase and snake_case exactly as validation expects them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `offers_table` (`bid` REAL NOT NULL, `ask` REAL NOT NULL, `high` REAL NOT NULL, `low` REAL NOT NULL, `pipCost` REAL NOT NULL, `time` INTEGER NOT NULL, `spread` REAL NOT NULL, `askDirection` INTEGER NOT NULL, `bidDirection` INTEGER NOT NULL, `offer_id` TEXT NOT NULL, `symbol` TEXT, `pointSize` REAL NOT NULL, `digits` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, `localOrder` INTEGER NOT NULL, PRIMARY KEY(`offer_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash in row 42 of the master table. It must equal the hash passed to
        // RoomOpenHelper, or opening fails as a schema mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e9fbdb58785ee23ebe3cb0f54852ef56')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the table and then tells each callback that its data was thrown away.
        _db.execSQL("DROP TABLE IF EXISTS `offers_table`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Called only on first creation of the file, after the tables exist.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is kept first so that work started by the callbacks below runs on it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Full-text sync triggers are removed before migrating so that they cannot act on tables
        // the migration changes.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 15 matches the fifteen columns listed below. The map is keyed by column name,
        // so a renamed field must be renamed both here and in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsOffersTable = new HashMap<String, TableInfo.Column>(15);
        // Each entry gives name, affinity, not-null, primary-key position and a null default. For
        // example, a file where spread was stored as TEXT would fail against the expected REAL.
        _columnsOffersTable.put("bid", new TableInfo.Column("bid", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffersTable.put("ask", new TableInfo.Column("ask", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffersTable.put("high", new TableInfo.Column("high", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffersTable.put("low", new TableInfo.Column("low", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffersTable.put("pipCost", new TableInfo.Column("pipCost", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffersTable.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffersTable.put("spread", new TableInfo.Column("spread", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffersTable.put("askDirection", new TableInfo.Column("askDirection", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffersTable.put("bidDirection", new TableInfo.Column("bidDirection", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // offer_id alone has primary-key position 1, which marks it as the single-column key.
        _columnsOffersTable.put("offer_id", new TableInfo.Column("offer_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffersTable.put("symbol", new TableInfo.Column("symbol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffersTable.put("pointSize", new TableInfo.Column("pointSize", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffersTable.put("digits", new TableInfo.Column("digits", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffersTable.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffersTable.put("localOrder", new TableInfo.Column("localOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOffersTable = new TableInfo("offers_table", _columnsOffersTable, _foreignKeys, _indices);
        final TableInfo _existingOffersTable = TableInfo.read(_db, "offers_table");
        // On any mismatch RoomOpenHelper refuses the database with this message, which prints the
        // expected and found shapes of offers_table.
        if (! _infoOffersTable.equals(_existingOffersTable)) {
          return new RoomOpenHelper.ValidationResult(false, "offers_table(SimpleOfferEntity).\n"
                  + " Expected:\n" + _infoOffersTable + "\n"
                  + " Found:\n" + _existingOffersTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e9fbdb58785ee23ebe3cb0f54852ef56", "e9fbdb58785ee23ebe3cb0f54852ef56");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory supplied in the Room configuration builds the helper, so another SQLite
    // implementation can be swapped in there.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no FTS shadow tables and no views, so the tracker watches offers_table alone.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "offers_table");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs through the base class transaction, so observers of offers_table are
      // notified once it commits.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `offers_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint moves the write-ahead log into the main file before VACUUM shrinks it.
      // VACUUM is skipped while an outer transaction is still open, because it cannot run inside
      // one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists the converter classes OfferDao_Impl needs, so the base class can check that they were
    // supplied.
    _typeConvertersMap.put(OfferDao.class, OfferDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public OfferDao offerDao() {
    // Double-checked locking: after the first build, callers return the cached DAO without
    // synchronizing.
    if (_offerDao != null) {
      return _offerDao;
    } else {
      synchronized(this) {
        if(_offerDao == null) {
          _offerDao = new OfferDao_Impl(this);
        }
        return _offerDao;
      }
    }
  }
}
