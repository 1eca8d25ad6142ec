/*
 * Opens the instrument database and hands out its one DAO. createOpenHelper gives RoomOpenHelper a
 * delegate that creates, drops, validates and opens the schema. onOpen keeps the connection and
 * starts the invalidation tracker, which watches instrument_table so that observers of that table
 * are told about writes. clearAllTables empties the table inside a transaction and then compacts
 * the file. instrumentDao lazily builds a single InstrumentDao_Impl bound to this database.
 */
package com.prilavan.db.tables;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.prilavan.db.dao.InstrumentDao;
import com.prilavan.db.dao.InstrumentDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The database Room opens for InstrumentDatabase: schema version 1 with the one table instrument_table.
 */
@SuppressWarnings("unchecked")
public final class InstrumentDatabase_Impl extends InstrumentDatabase {
  /**
   * Cached DAO. It is volatile so that the unlocked read in instrumentDao sees a fully built
   * instance even when another thread created it.
   */
  private volatile InstrumentDao _instrumentDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 is compared with the version stored in the file. On a mismatch RoomOpenHelper goes
    // down its migration path through this delegate instead of calling createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // offer_id is the NOT NULL primary key, so two rows can never share an offer id.
        // sort_order must hold an integer, while symbol, price_stream_id and subscription_status
        // may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `instrument_table` (`offer_id` TEXT NOT NULL, `symbol` TEXT, `sort_order` INTEGER NOT NULL, `price_stream_id` TEXT, `subscription_status` TEXT, PRIMARY KEY(`offer_id`))");
        // The master table holds a single row, id 42, with the identity hash. RoomOpenHelper
        // compares that hash with the one passed to its constructor to detect a schema that
        // changed without a version change.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '44d6752b7f139d6550838284c2e014bf')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the entity table is dropped. The callbacks then learn that the data was discarded,
        // so they can react before the tables are created again.
        _db.execSQL("DROP TABLE IF EXISTS `instrument_table`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs only when the file is created for the first time, after createAllTables, so the
      // callbacks see the empty table.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the tracker is set up and before the callbacks run, so
        // work those callbacks start goes through the open database.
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
        // Drops the full-text sync triggers before any migration, so that the migration's table
        // changes do not fire them.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsInstrumentTable = new HashMap<String, TableInfo.Column>(5);
        // The arguments are the column name, its affinity, not-null, its position in the primary
        // key (1 for offer_id, 0 for columns outside the key) and a null default. A file where
        // sort_order allowed null would therefore not match.
        _columnsInstrumentTable.put("offer_id", new TableInfo.Column("offer_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstrumentTable.put("symbol", new TableInfo.Column("symbol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstrumentTable.put("sort_order", new TableInfo.Column("sort_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstrumentTable.put("price_stream_id", new TableInfo.Column("price_stream_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstrumentTable.put("subscription_status", new TableInfo.Column("subscription_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInstrumentTable = new TableInfo("instrument_table", _columnsInstrumentTable, _foreignKeys, _indices);
        // Reads the table's real shape from SQLite's metadata, so the check compares against what
        // is on disk and not against the CREATE statement.
        final TableInfo _existingInstrumentTable = TableInfo.read(_db, "instrument_table");
        // Any difference in columns, foreign keys or indices fails the open. The message puts the
        // expected and found descriptions side by side, so a maintainer can see which column
        // drifted.
        if (! _infoInstrumentTable.equals(_existingInstrumentTable)) {
          return new RoomOpenHelper.ValidationResult(false, "instrument_table(InstrumentDescriptorEntity).\n"
                  + " Expected:\n" + _infoInstrumentTable + "\n"
                  + " Found:\n" + _existingInstrumentTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "44d6752b7f139d6550838284c2e014bf", "44d6752b7f139d6550838284c2e014bf");
    // The database name comes from the Room configuration. A null name gives an in-memory database
    // rather than a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The shadow-table map and the view map are empty because the schema has no FTS tables and no
    // views, so instrument_table is the only name tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "instrument_table");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless main-thread queries were allowed on the
    // builder.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is started through the base class so that the invalidation tracker notices
      // the delete and notifies observers when it ends.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `instrument_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a FULL checkpoint copies the write-ahead log back into the
      // main file so that VACUUM can shrink it. VACUUM fails inside a transaction, so it is
      // skipped when the caller still holds an outer one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The base class uses this map to check that every converter class the DAO needs was supplied
    // to the builder.
    _typeConvertersMap.put(InstrumentDao.class, InstrumentDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public InstrumentDao instrumentDao() {
    // Double-checked locking. Once the DAO exists, later calls return it without taking the lock,
    // and the second check under the lock stops two threads from each creating one.
    if (_instrumentDao != null) {
      return _instrumentDao;
    } else {
      synchronized(this) {
        if(_instrumentDao == null) {
          _instrumentDao = new InstrumentDao_Impl(this);
        }
        return _instrumentDao;
      }
    }
  }
}
