/*
 * Routes offer and instrument reads and writes to two Room databases kept in static fields, so
 * every DbHelper instance shares the same databases, including the one injection builds with the
 * empty constructor. init must run before any query method, and the application calls it in
 * onCreate. Each method is a single DAO call.
 */
package com.prilavan.db;

import android.content.Context;

import androidx.annotation.WorkerThread;

import com.prilavan.db.entity.InstrumentDescriptorEntity;
import com.prilavan.db.entity.SimpleOfferEntity;
import com.prilavan.db.tables.InstrumentDatabase;
import com.prilavan.db.tables.OfferDatabase;

import java.util.List;

import javax.inject.Inject;

/**
 * Database helper class implementation
 * Performs all database handling tasks
 */

public class DbHelper implements IDbHelper {

    /**
     * Set only by init; calling a query method before init throws NullPointerException on these
     * fields.
     */
    private static OfferDatabase sOfferDatabase;
    private static InstrumentDatabase sInstrumentDatabase;

    @Inject
    public DbHelper() {
    }

    public static void init(Context context) {
        sOfferDatabase = OfferDatabase.getDatabase(context);
        sInstrumentDatabase = InstrumentDatabase.getDatabase(context);
    }

    @Override
    @WorkerThread
    public List<SimpleOfferEntity> getOffers() throws DbException {
        return sOfferDatabase.offerDao().getAll();
    }

    @WorkerThread
    @Override
    public void insertOffers(List<SimpleOfferEntity> entityList) throws DbException {
        sOfferDatabase.offerDao().insertAll(entityList);
    }

    @WorkerThread
    @Override
    public void insertInstruments(final List<InstrumentDescriptorEntity> entityList) throws DbException {
        sInstrumentDatabase.instrumentDao().insertAll(entityList);
    }

    @WorkerThread
    @Override
    public List<InstrumentDescriptorEntity> getInstruments() throws DbException {
        return sInstrumentDatabase.instrumentDao().getAll();
    }

    @WorkerThread
    @Override
    public InstrumentDescriptorEntity getInstrument(final String offerId) {
        // The DAO treats offerId as a LIKE pattern and returns null when no row matches; unlike
        // the other methods, this one declares no DbException.
        return sInstrumentDatabase.instrumentDao().findById(offerId);
    }
}
