package com.prilavan.db;

import com.prilavan.db.entity.InstrumentDescriptorEntity;
import com.prilavan.db.entity.SimpleOfferEntity;

import java.util.List;

/**
 * Interface, Database helper class contract
 */

public interface IDbHelper {
    /**
     * Retrieve offer table content (synchronously).
     *
     * @return list of offer entities
     * @throws DbException if error occurred
     */
    List<SimpleOfferEntity> getOffers() throws DbException;

    /**
     * Insert offers into the offer table (synchronously)
     *
     * @param listOffers offers to insert
     * @throws DbException if error occurred
     */
    void insertOffers(List<SimpleOfferEntity> listOffers) throws DbException;

    /**
     * Load a list of all instruments from the instrument table
     *
     * @return list of instruments found
     * @throws DbException if error occurred
     */
    List<InstrumentDescriptorEntity> getInstruments() throws DbException;

    /**
     * Look up a single instrument by its offer id
     *
     * @param offerId offer id of the instrument
     * @return the instrument found, or null if there is none
     */
    InstrumentDescriptorEntity getInstrument(String offerId);

    void insertInstruments(List<InstrumentDescriptorEntity> listInstruments) throws DbException;
}
