/*
 * Implements InstrumentDao against a RoomDatabase. The constructor prepares reusable statement
 * adapters for insert-or-replace, delete by key, update by key and delete-all. Every write method
 * checks that it is not inside a suspending transaction, opens a transaction, runs its adapter,
 * and marks success before endTransaction, so a thrown error rolls the work back. The two reads
 * take a pooled RoomSQLiteQuery, bind its arguments, open a cursor through DBUtil.query, copy each
 * row column by column into a new InstrumentDescriptorEntity, and close the cursor and release the
 * query in finally. Bind indexes are 1-based and must follow the column order written in each SQL
 * string.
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

import com.prilavan.db.entity.InstrumentDescriptorEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class InstrumentDao_Impl implements InstrumentDao {
    /**
     * Every statement and query in this class runs against this database, and each adapter below
     * is built on it.
     */
    private final RoomDatabase __db;

    /**
     * Binds all five columns of an entity into the INSERT OR REPLACE statement; both insertAll and
     * insertOffer use it.
     */
    private final EntityInsertionAdapter<InstrumentDescriptorEntity> __insertionAdapterOfInstrumentDescriptorEntity;

    /**
     * Binds only offer_id, the key the DELETE statement matches on.
     */
    private final EntityDeletionOrUpdateAdapter<InstrumentDescriptorEntity> __deletionAdapterOfInstrumentDescriptorEntity;

    /**
     * Binds all five columns plus offer_id again for the WHERE clause, six parameters in total.
     */
    private final EntityDeletionOrUpdateAdapter<InstrumentDescriptorEntity> __updateAdapterOfInstrumentDescriptorEntity;

    /**
     * Reusable parameterless statement for deleteAll; it must be acquired and released around each
     * use.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public InstrumentDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfInstrumentDescriptorEntity = new EntityInsertionAdapter<InstrumentDescriptorEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE deletes a conflicting row and inserts the new one, so inserting two
                // entities with the same offer_id leaves one row holding the second entity's
                // values.
                return "INSERT OR REPLACE INTO `instrument_table` (`offer_id`,`symbol`,`sort_order`,`price_stream_id`,`subscription_status`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                             InstrumentDescriptorEntity value) {
                // Each nullable String getter binds SQL NULL instead of calling bindString with
                // null; parameters 1 to 5 follow the column list above.
                if (value.getOfferId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getOfferId());
                }
                if (value.getSymbol() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSymbol());
                }
                // sortOrder is a primitive int, so it is always bound, widened to long, and is
                // never NULL here.
                stmt.bindLong(3, value.getSortOrder());
                if (value.getPriceStreamId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPriceStreamId());
                }
                if (value.getSubscriptionStatus() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getSubscriptionStatus());
                }
            }
        };
        this.__deletionAdapterOfInstrumentDescriptorEntity = new EntityDeletionOrUpdateAdapter<InstrumentDescriptorEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `instrument_table` WHERE `offer_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                             InstrumentDescriptorEntity value) {
                // A null offer id binds NULL, and offer_id = NULL matches no row in SQL, so such a
                // delete removes nothing.
                if (value.getOfferId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getOfferId());
                }
            }
        };
        this.__updateAdapterOfInstrumentDescriptorEntity = new EntityDeletionOrUpdateAdapter<InstrumentDescriptorEntity>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation throw and undo this statement; because
                // offer_id is both set and matched, an entity updates only rows whose offer_id
                // equals its own.
                return "UPDATE OR ABORT `instrument_table` SET `offer_id` = ?,`symbol` = ?,`sort_order` = ?,`price_stream_id` = ?,`subscription_status` = ? WHERE `offer_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                             InstrumentDescriptorEntity value) {
                if (value.getOfferId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getOfferId());
                }
                if (value.getSymbol() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSymbol());
                }
                stmt.bindLong(3, value.getSortOrder());
                if (value.getPriceStreamId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPriceStreamId());
                }
                if (value.getSubscriptionStatus() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getSubscriptionStatus());
                }
                // Parameter 6 feeds the WHERE clause, so the row is found by the entity's current
                // offer_id and its key is written back unchanged.
                if (value.getOfferId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getOfferId());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM instrument_table";
            }
        };
    }

    @Override
    public void insertAll(final List<InstrumentDescriptorEntity> offers) {
        // Room's guard against running this blocking call while a suspending transaction is in
        // progress.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The whole list goes in one transaction: if the second of three entities throws,
            // setTransactionSuccessful is skipped and none of the three rows is stored.
            __insertionAdapterOfInstrumentDescriptorEntity.insert(offers);
            __db.setTransactionSuccessful();
        } finally {
            // Always runs, committing if success was marked and rolling back otherwise.
            __db.endTransaction();
        }
    }

    @Override
    public void insertOffer(final InstrumentDescriptorEntity offer) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfInstrumentDescriptorEntity.insert(offer);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteOffer(final InstrumentDescriptorEntity offer) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the affected row count, which is dropped here, so deleting an entity
            // with no matching row passes silently.
            __deletionAdapterOfInstrumentDescriptorEntity.handle(offer);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateOffer(final InstrumentDescriptorEntity offer) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // As with delete, updating an entity whose offer_id has no row changes nothing and
            // raises no error.
            __updateAdapterOfInstrumentDescriptorEntity.handle(offer);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in finally after
        // endTransaction, so it goes back to the shared pool even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<InstrumentDescriptorEntity> getAll() {
        final String _sql = "SELECT * FROM instrument_table";
        // Zero bind arguments; the query comes from Room's pool and must be released, which the
        // finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // The null argument passes no cancellation signal, so the read runs to completion.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are resolved once by name before the loop; a missing column throws
            // IllegalArgumentException instead of reading the wrong field.
            final int _cursorIndexOfOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_id");
            final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
            final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_order");
            final int _cursorIndexOfPriceStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "price_stream_id");
            final int _cursorIndexOfSubscriptionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_status");
            // Presized to the row count; an empty table yields an empty list, never null.
            final List<InstrumentDescriptorEntity> _result = new ArrayList<InstrumentDescriptorEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final InstrumentDescriptorEntity _item;
                _item = new InstrumentDescriptorEntity();
                final String _tmpOfferId;
                // Each nullable text column is checked with isNull first, so a SQL NULL becomes a
                // Java null on the entity.
                if (_cursor.isNull(_cursorIndexOfOfferId)) {
                    _tmpOfferId = null;
                } else {
                    _tmpOfferId = _cursor.getString(_cursorIndexOfOfferId);
                }
                _item.setOfferId(_tmpOfferId);
                final String _tmpSymbol;
                if (_cursor.isNull(_cursorIndexOfSymbol)) {
                    _tmpSymbol = null;
                } else {
                    _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
                }
                _item.setSymbol(_tmpSymbol);
                final int _tmpSortOrder;
                // sort_order is read without an isNull check because the entity field is a
                // primitive int.
                _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
                _item.setSortOrder(_tmpSortOrder);
                final String _tmpPriceStreamId;
                if (_cursor.isNull(_cursorIndexOfPriceStreamId)) {
                    _tmpPriceStreamId = null;
                } else {
                    _tmpPriceStreamId = _cursor.getString(_cursorIndexOfPriceStreamId);
                }
                _item.setPriceStreamId(_tmpPriceStreamId);
                final String _tmpSubscriptionStatus;
                if (_cursor.isNull(_cursorIndexOfSubscriptionStatus)) {
                    _tmpSubscriptionStatus = null;
                } else {
                    _tmpSubscriptionStatus = _cursor.getString(_cursorIndexOfSubscriptionStatus);
                }
                _item.setSubscriptionStatus(_tmpSubscriptionStatus);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even if mapping throws, so
            // neither leaks.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public InstrumentDescriptorEntity findById(final String offerId) {
        // offerId is used as a LIKE pattern, so % and _ in it act as wildcards; LIMIT 1 then keeps
        // only the first matching row SQLite returns.
        final String _sql = "SELECT * FROM instrument_table WHERE offer_id LIKE ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null offerId binds NULL, and LIKE NULL is never true, so the lookup finds nothing and
        // returns null.
        if (offerId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, offerId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_id");
            final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
            final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_order");
            final int _cursorIndexOfPriceStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "price_stream_id");
            final int _cursorIndexOfSubscriptionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_status");
            final InstrumentDescriptorEntity _result;
            // moveToFirst is false on an empty result, which is how a missing offer id becomes a
            // null return instead of an exception.
            if (_cursor.moveToFirst()) {
                _result = new InstrumentDescriptorEntity();
                final String _tmpOfferId;
                if (_cursor.isNull(_cursorIndexOfOfferId)) {
                    _tmpOfferId = null;
                } else {
                    _tmpOfferId = _cursor.getString(_cursorIndexOfOfferId);
                }
                _result.setOfferId(_tmpOfferId);
                final String _tmpSymbol;
                if (_cursor.isNull(_cursorIndexOfSymbol)) {
                    _tmpSymbol = null;
                } else {
                    _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
                }
                _result.setSymbol(_tmpSymbol);
                final int _tmpSortOrder;
                _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
                _result.setSortOrder(_tmpSortOrder);
                final String _tmpPriceStreamId;
                if (_cursor.isNull(_cursorIndexOfPriceStreamId)) {
                    _tmpPriceStreamId = null;
                } else {
                    _tmpPriceStreamId = _cursor.getString(_cursorIndexOfPriceStreamId);
                }
                _result.setPriceStreamId(_tmpPriceStreamId);
                final String _tmpSubscriptionStatus;
                if (_cursor.isNull(_cursorIndexOfSubscriptionStatus)) {
                    _tmpSubscriptionStatus = null;
                } else {
                    _tmpSubscriptionStatus = _cursor.getString(_cursorIndexOfSubscriptionStatus);
                }
                _result.setSubscriptionStatus(_tmpSubscriptionStatus);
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
     * Reports that this DAO requires no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
