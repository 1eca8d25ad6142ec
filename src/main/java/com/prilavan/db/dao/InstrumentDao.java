/*
 * Declares the Room operations on instrument_table that InstrumentDao_Impl carries out: writes
 * that replace rows on key conflict or change rows by entity, a full read, and a single-row lookup
 * by an offer_id pattern.
 */
package com.prilavan.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.prilavan.db.entity.InstrumentDescriptorEntity;

import java.util.List;

/**
 * Data Access Object for the instrument table
 */

@Dao
public interface InstrumentDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<InstrumentDescriptorEntity> offers);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOffer(InstrumentDescriptorEntity offer);

    @Delete
    void deleteOffer(InstrumentDescriptorEntity offer);

    @Update
    public void updateOffer(InstrumentDescriptorEntity offer);

    @Query("DELETE FROM instrument_table")
    void deleteAll();

    /**
     * There is no ORDER BY, so rows come back in SQLite's order and not by sort_order.
     */
    @Query("SELECT * FROM instrument_table")
    List<InstrumentDescriptorEntity> getAll();

    // Retrieve a single instrument entity from the db
    @Query("SELECT * FROM instrument_table WHERE offer_id LIKE :offerId LIMIT 1")
    InstrumentDescriptorEntity findById(String offerId);
}
