/*
 * Exposes instruments from the library's instruments manager as InstrumentDescriptorEntity
 * objects, with a local database as cache. getInitialInstruments reads all descriptors live and
 * writes them to the database; getCachedInstruments reads them back and falls back to the live
 * path when the read fails. Subscribed instruments are read live and sorted. Instrument changes
 * are passed to a UI listener through an Android Handler.
 */
package com.prilavan.domain.repository.implementation.fc_lite;

import android.os.Handler;

import com.pridaria.api.entity.instrument.Instrument;
import com.pridaria.api.entity.instrument.InstrumentDescriptor;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentChangeListener;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsManager;
import com.prilavan.db.DbException;
import com.prilavan.db.IDbHelper;
import com.prilavan.db.entity.InstrumentDescriptorEntity;
import com.prilavan.db.entity.InstrumentEntity;
import com.prilavan.domain.callback.ISubscriptionChangeListener;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.domain.repository.interf.IInstrumentsRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

public class InstrumentsRepository implements IInstrumentsRepository {

    /**
     * Both lists are reused: each call clears and refills the same instance and returns it, so a
     * list a caller kept changes on the next call.
     */
    private final List<InstrumentDescriptorEntity> instrumentEntityList = new ArrayList<>();
    private final List<InstrumentDescriptorEntity> subbedInstruments = new ArrayList<>();
    private final IInstrumentsManager instrumentsManager;
    private final IDbHelper dbHelper;

    @Inject
    public InstrumentsRepository(IForexConnectLiteHelper forexConnectLiteHelper,
                                 IDbHelper dbHelper) {
        this.instrumentsManager = forexConnectLiteHelper.getInstrumentManager();
        this.dbHelper = dbHelper;
    }

    @Override
    public List<InstrumentDescriptorEntity> getInitialInstruments() {

        // Clearing first keeps repeated calls from piling up duplicates.
        if (instrumentEntityList.size() > 0) {
            instrumentEntityList.clear();
        }

        // One entity per descriptor, in the order the manager returns them.
        Arrays.stream(instrumentsManager.getAllInstrumentDescriptors()).forEach((instrumentDescriptor) -> {
            InstrumentDescriptorEntity instrumentDescriptorEntity = new InstrumentDescriptorEntity(instrumentDescriptor);
            instrumentEntityList.add(instrumentDescriptorEntity);
        });

        // A failed database write is only printed; the caller still gets the freshly built list.
        try {
            dbHelper.insertInstruments(instrumentEntityList);
        } catch (DbException e) {
            e.printStackTrace();
        }

        return instrumentEntityList;
    }

    @Override
    public List<InstrumentDescriptorEntity> getSubbedInstruments() {

        if (subbedInstruments.size() > 0) {
            subbedInstruments.clear();
        }

        Instrument[] result = instrumentsManager.getSubscribedInstruments();

        Arrays.stream(result).forEach((instrument) -> {
            InstrumentDescriptorEntity instrumentDescriptorEntity = new InstrumentDescriptorEntity(instrument);
            subbedInstruments.add(instrumentDescriptorEntity);
        });

        // Ascending by sort order; List.sort is stable, so equal keys keep the manager's order.
        subbedInstruments.sort(
                Comparator.comparingInt(InstrumentDescriptorEntity::getSortOrder));

        return subbedInstruments;
    }

    @Override
    public List<InstrumentDescriptorEntity> getCachedInstruments() {
        try {
            return dbHelper.getInstruments();
        } catch (DbException e) {
            e.printStackTrace();
            // The fallback also tries to write the live list into the database again.
            return getInitialInstruments();
        }
    }

    @Override
    public InstrumentDescriptorEntity getInstrumentDescriptor(final String offerId) {
        InstrumentDescriptor instrumentDescriptorByOfferId = instrumentsManager.getInstrumentDescriptorByOfferId(offerId);
        // The descriptor is wrapped as returned, with no null check.
        return new InstrumentDescriptorEntity(instrumentDescriptorByOfferId);
    }

    @Override
    public InstrumentEntity getInstrument(final String offerId) {
        Instrument instrument = instrumentsManager.getInstrumentByOfferId(offerId);
        return new InstrumentEntity(instrument);
    }

    @Override
    public void setSubscriptionListener(final Handler handler, final ISubscriptionChangeListener listener) {

        // Each call registers a new manager listener; onAdd does nothing, and onChange wraps the
        // instrument and posts the callback, so the listener runs on the handler's thread rather
        // than the library's.
        instrumentsManager.subscribeInstrumentChange(new IInstrumentChangeListener() {
            @Override
            public void onAdd(final Instrument instrument) {

            }

            @Override
            public void onChange(final Instrument instrument) {
                InstrumentDescriptorEntity instrumentEntity = new InstrumentDescriptorEntity(instrument);
                handler.post(() -> listener.onSubscriptionChange(instrumentEntity));
            }
        });

    }
}
