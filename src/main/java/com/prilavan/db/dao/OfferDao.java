package com.prilavan.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.prilavan.db.entity.SimpleOfferEntity;

import java.util.List;

/**
 * Data Access Object for the offer table
 */

@Dao
public interface OfferDao {

    /**
     * REPLACE: an offer whose primary key already exists is replaced, so duplicates within one
     * list leave the last one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<SimpleOfferEntity> offers);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOffer(SimpleOfferEntity offer);

    /**
     * Delete and update match by primary key; an unmatched entity changes nothing and raises no
     * error.
     */
    @Delete
    void deleteOffer(SimpleOfferEntity offer);

    @Update
    void updateOffer(SimpleOfferEntity offer);

    @Query("DELETE FROM offer_table")
    void deleteAll();

    /**
     * Returns an empty list, never null, when the table is empty.
     */
    @Query("SELECT * FROM offer_table")
    List<SimpleOfferEntity> getAll();

    // Retrieve a single offer entity from the db
    // Declare the usage of parameters by :variableName
    @Query("SELECT * FROM offer_table WHERE offer_id LIKE :offerId LIMIT 1")
    SimpleOfferEntity findById(String offerId);
}
