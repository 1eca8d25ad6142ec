/*
 * Maps rows of offers_table to SimpleOfferEntity objects and back through Room's statement and
 * cursor helpers, on top of one RoomDatabase. Each write wraps its statement in a transaction that
 * commits only if the statement does not throw. Inserts replace conflicting rows, while deletes
 * and updates match rows by offer_id. Reads build each entity with its offer_id in the constructor
 * and fill the other columns through setters. Every method calls assertNotSuspendingTransaction
 * before touching the database, so none may run from inside a suspending transaction.
 */
package com.prilavan.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.prilavan.db.entity.SimpleOfferEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class OfferDao_Impl implements OfferDao {
  /**
   * Shared by every adapter and query below; all transactions and cursors go through this one
   * database.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole entities; its fifteen placeholders must stay in the same order as the bind calls
   * in its bind method.
   */
  private final EntityInsertionAdapter<SimpleOfferEntity> __insertionAdapterOfSimpleOfferEntity;

  /**
   * Deletes by offer_id alone, so only the entity's id matters when deleting; the other fields are
   * ignored.
   */
  private final EntityDeletionOrUpdateAdapter<SimpleOfferEntity> __deletionAdapterOfSimpleOfferEntity;

  /**
   * Rewrites every column of the row whose offer_id equals the entity's current id.
   */
  private final EntityDeletionOrUpdateAdapter<SimpleOfferEntity> __updateAdapterOfSimpleOfferEntity;

  /**
   * One compiled statement reused across calls; acquire and release in deleteAll must stay paired
   * so it can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public OfferDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSimpleOfferEntity = new EntityInsertionAdapter<SimpleOfferEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes inserting an entity that conflicts with an existing row overwrite that
        // row instead of failing, so insertOffer also works as an upsert.
        return "INSERT OR REPLACE INTO `offers_table` (`bid`,`ask`,`high`,`low`,`pipCost`,`time`,`spread`,`askDirection`,`bidDirection`,`offer_id`,`symbol`,`pointSize`,`digits`,`sortOrder`,`localOrder`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SimpleOfferEntity value) {
        stmt.bindDouble(1, value.getBid());
        stmt.bindDouble(2, value.getAsk());
        stmt.bindDouble(3, value.getHigh());
        stmt.bindDouble(4, value.getLow());
        stmt.bindDouble(5, value.getPipCost());
        stmt.bindLong(6, value.getTime());
        stmt.bindDouble(7, value.getSpread());
        stmt.bindLong(8, value.getAskDirection());
        stmt.bindLong(9, value.getBidDirection());
        // The two String columns are the only nullable ones here; primitives are bound directly,
        // and a null id or symbol is stored as SQL NULL.
        if (value.getOfferId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getOfferId());
        }
        if (value.getSymbol() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSymbol());
        }
        stmt.bindDouble(12, value.getPointSize());
        stmt.bindLong(13, value.getDigits());
        stmt.bindLong(14, value.getSortOrder());
        stmt.bindLong(15, value.getLocalOrder());
      }
    };
    this.__deletionAdapterOfSimpleOfferEntity = new EntityDeletionOrUpdateAdapter<SimpleOfferEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are keyed by offer_id; an entity whose id matches no row deletes nothing and raises
        // no error.
        return "DELETE FROM `offers_table` WHERE `offer_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SimpleOfferEntity value) {
        if (value.getOfferId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOfferId());
        }
      }
    };
    this.__updateAdapterOfSimpleOfferEntity = new EntityDeletionOrUpdateAdapter<SimpleOfferEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement, which rolls back the enclosing
        // transaction in updateOffer.
        return "UPDATE OR ABORT `offers_table` SET `bid` = ?,`ask` = ?,`high` = ?,`low` = ?,`pipCost` = ?,`time` = ?,`spread` = ?,`askDirection` = ?,`bidDirection` = ?,`offer_id` = ?,`symbol` = ?,`pointSize` = ?,`digits` = ?,`sortOrder` = ?,`localOrder` = ? WHERE `offer_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SimpleOfferEntity value) {
        stmt.bindDouble(1, value.getBid());
        stmt.bindDouble(2, value.getAsk());
        stmt.bindDouble(3, value.getHigh());
        stmt.bindDouble(4, value.getLow());
        stmt.bindDouble(5, value.getPipCost());
        stmt.bindLong(6, value.getTime());
        stmt.bindDouble(7, value.getSpread());
        stmt.bindLong(8, value.getAskDirection());
        stmt.bindLong(9, value.getBidDirection());
        if (value.getOfferId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getOfferId());
        }
        if (value.getSymbol() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSymbol());
        }
        stmt.bindDouble(12, value.getPointSize());
        stmt.bindLong(13, value.getDigits());
        stmt.bindLong(14, value.getSortOrder());
        stmt.bindLong(15, value.getLocalOrder());
        // Placeholder 16 is the WHERE key and takes the same id as placeholder 10. For example, an
        // entity with id "A1" sets offer_id to "A1" on the row already keyed "A1", so the id
        // itself never changes through this statement.
        if (value.getOfferId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getOfferId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of offers_table is removed.
        final String _query = "DELETE FROM offers_table";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<SimpleOfferEntity> offers) {
    // Each write method follows the same pattern. setTransactionSuccessful is reached only if the
    // statement returns normally, and endTransaction in finally then commits; if the statement
    // throws, endTransaction rolls it back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written inside one transaction, so either all offers are stored or none
      // are. An empty list writes nothing, but the transaction still commits.
      __insertionAdapterOfSimpleOfferEntity.insert(offers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOffer(final SimpleOfferEntity offer) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSimpleOfferEntity.insert(offer);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteOffer(final SimpleOfferEntity offer) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted; that count is dropped, so callers cannot tell
      // whether a row matched.
      __deletionAdapterOfSimpleOfferEntity.handle(offer);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateOffer(final SimpleOfferEntity offer) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with deleteOffer, an id that matches no row changes zero rows without any error.
      __updateAdapterOfSimpleOfferEntity.handle(offer);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released only after it ends, so
    // another caller cannot reuse it while this delete is running.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Runs even when the delete throws; without it the shared statement would stay marked as in
      // use.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<SimpleOfferEntity> getAll() {
    // Rows come back sorted by offer_id ascending, and in SQLite's ascending order any NULL ids
    // sort first.
    final String _sql = "SELECT * FROM offers_table ORDER BY offer_id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop. getColumnIndexOrThrow throws
      // if the table lacks any of these columns.
      final int _cursorIndexOfBid = CursorUtil.getColumnIndexOrThrow(_cursor, "bid");
      final int _cursorIndexOfAsk = CursorUtil.getColumnIndexOrThrow(_cursor, "ask");
      final int _cursorIndexOfHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "high");
      final int _cursorIndexOfLow = CursorUtil.getColumnIndexOrThrow(_cursor, "low");
      final int _cursorIndexOfPipCost = CursorUtil.getColumnIndexOrThrow(_cursor, "pipCost");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfSpread = CursorUtil.getColumnIndexOrThrow(_cursor, "spread");
      final int _cursorIndexOfAskDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "askDirection");
      final int _cursorIndexOfBidDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "bidDirection");
      final int _cursorIndexOfOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_id");
      final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
      final int _cursorIndexOfPointSize = CursorUtil.getColumnIndexOrThrow(_cursor, "pointSize");
      final int _cursorIndexOfDigits = CursorUtil.getColumnIndexOrThrow(_cursor, "digits");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
      final int _cursorIndexOfLocalOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "localOrder");
      // getCount only sizes the list in advance. An empty table yields an empty list, never null.
      final List<SimpleOfferEntity> _result = new ArrayList<SimpleOfferEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SimpleOfferEntity _item;
        final String _tmpOfferId;
        if (_cursor.isNull(_cursorIndexOfOfferId)) {
          _tmpOfferId = null;
        } else {
          _tmpOfferId = _cursor.getString(_cursorIndexOfOfferId);
        }
        // The id goes through the constructor because the entity is built around it. Every other
        // column is copied in afterwards through its setter.
        _item = new SimpleOfferEntity(_tmpOfferId);
        _item.setBid(_cursor.getDouble(_cursorIndexOfBid));
        _item.setAsk(_cursor.getDouble(_cursorIndexOfAsk));
        _item.setHigh(_cursor.getDouble(_cursorIndexOfHigh));
        _item.setLow(_cursor.getDouble(_cursorIndexOfLow));
        _item.setPipCost(_cursor.getDouble(_cursorIndexOfPipCost));
        _item.setTime(_cursor.getLong(_cursorIndexOfTime));
        _item.setSpread(_cursor.getDouble(_cursorIndexOfSpread));
        _item.setAskDirection(_cursor.getInt(_cursorIndexOfAskDirection));
        _item.setBidDirection(_cursor.getInt(_cursorIndexOfBidDirection));
        final String _tmpSymbol;
        if (_cursor.isNull(_cursorIndexOfSymbol)) {
          _tmpSymbol = null;
        } else {
          _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
        }
        _item.setSymbol(_tmpSymbol);
        _item.setPointSize(_cursor.getDouble(_cursorIndexOfPointSize));
        _item.setDigits(_cursor.getInt(_cursorIndexOfDigits));
        _item.setSortOrder(_cursor.getInt(_cursorIndexOfSortOrder));
        _item.setLocalOrder(_cursor.getInt(_cursorIndexOfLocalOrder));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SimpleOfferEntity findById(final String offerId) {
    // offerId is bound as the LIKE pattern, and LIMIT 1 stops at the first matching row, so at
    // most one entity is returned.
    final String _sql = "SELECT * FROM offers_table WHERE offer_id LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null offerId is bound as NULL. In SQLite, LIKE NULL is never true, so this path matches no
    // row and the method returns null.
    if (offerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, offerId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBid = CursorUtil.getColumnIndexOrThrow(_cursor, "bid");
      final int _cursorIndexOfAsk = CursorUtil.getColumnIndexOrThrow(_cursor, "ask");
      final int _cursorIndexOfHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "high");
      final int _cursorIndexOfLow = CursorUtil.getColumnIndexOrThrow(_cursor, "low");
      final int _cursorIndexOfPipCost = CursorUtil.getColumnIndexOrThrow(_cursor, "pipCost");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfSpread = CursorUtil.getColumnIndexOrThrow(_cursor, "spread");
      final int _cursorIndexOfAskDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "askDirection");
      final int _cursorIndexOfBidDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "bidDirection");
      final int _cursorIndexOfOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_id");
      final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
      final int _cursorIndexOfPointSize = CursorUtil.getColumnIndexOrThrow(_cursor, "pointSize");
      final int _cursorIndexOfDigits = CursorUtil.getColumnIndexOrThrow(_cursor, "digits");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
      final int _cursorIndexOfLocalOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "localOrder");
      final SimpleOfferEntity _result;
      // moveToFirst is false when the query finds no row, which is the only way the method returns
      // null.
      if(_cursor.moveToFirst()) {
        final String _tmpOfferId;
        if (_cursor.isNull(_cursorIndexOfOfferId)) {
          _tmpOfferId = null;
        } else {
          _tmpOfferId = _cursor.getString(_cursorIndexOfOfferId);
        }
        _result = new SimpleOfferEntity(_tmpOfferId);
        _result.setBid(_cursor.getDouble(_cursorIndexOfBid));
        _result.setAsk(_cursor.getDouble(_cursorIndexOfAsk));
        _result.setHigh(_cursor.getDouble(_cursorIndexOfHigh));
        _result.setLow(_cursor.getDouble(_cursorIndexOfLow));
        _result.setPipCost(_cursor.getDouble(_cursorIndexOfPipCost));
        _result.setTime(_cursor.getLong(_cursorIndexOfTime));
        _result.setSpread(_cursor.getDouble(_cursorIndexOfSpread));
        _result.setAskDirection(_cursor.getInt(_cursorIndexOfAskDirection));
        _result.setBidDirection(_cursor.getInt(_cursorIndexOfBidDirection));
        final String _tmpSymbol;
        if (_cursor.isNull(_cursorIndexOfSymbol)) {
          _tmpSymbol = null;
        } else {
          _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
        }
        _result.setSymbol(_tmpSymbol);
        _result.setPointSize(_cursor.getDouble(_cursorIndexOfPointSize));
        _result.setDigits(_cursor.getInt(_cursorIndexOfDigits));
        _result.setSortOrder(_cursor.getInt(_cursorIndexOfSortOrder));
        _result.setLocalOrder(_cursor.getInt(_cursorIndexOfLocalOrder));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column maps to a primitive or a String, so no type
   * converters are needed to read or write this table.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
