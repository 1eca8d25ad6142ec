/*
 * Wraps another IOffersManager so that every call to it runs inside a synchronized block on a lock
 * object supplied by the caller. Other code that synchronizes on that same object is serialized
 * with this wrapper's calls. Each method simply delegates under the lock and returns the
 * delegate's result, and the wrapper keeps no state of its own.
 */
package com.pridaria.api.tradingdata.offers;

import com.pridaria.api.entity.offer.Offer;
import com.pridaria.api.interfaces.tradingdata.IDataManagerState;
import com.pridaria.api.interfaces.tradingdata.IDataManagerStateChangeListener;
import com.pridaria.api.interfaces.tradingdata.offers.IOfferChangeListener;
import com.pridaria.api.interfaces.tradingdata.offers.IOffersManager;
import com.pridaria.api.interfaces.tradingdata.offers.IRawOffersSnapshotCallback;

public class JavaSyncOffersManager implements IOffersManager {
    private final IOffersManager manager;
    /**
     * Lock object from the constructor; all eleven delegating methods synchronize on it, so it
     * must not be null.
     */
    private final Object dataAccessMutex;

    public JavaSyncOffersManager(IOffersManager manager, Object mutex) {
        this.manager = manager;
        this.dataAccessMutex = mutex;
    }

    @Override
    public void subscribeOfferChange(IOfferChangeListener offerChangeListener) {
        synchronized (dataAccessMutex) {
            manager.subscribeOfferChange(offerChangeListener);
        }
    }

    @Override
    public void unsubscribeOfferChange(IOfferChangeListener offerChangeListener) {
        synchronized (dataAccessMutex) {
            manager.unsubscribeOfferChange(offerChangeListener);
        }
    }

    @Override
    public Offer getOfferById(String offerId) {
        synchronized (dataAccessMutex) {
            return manager.getOfferById(offerId);
        }
    }

    @Override
    public Offer[] getAllOffers() {
        synchronized (dataAccessMutex) {
            // Only the call itself is guarded, so the returned array is used by the caller after
            // the lock is released.
            return manager.getAllOffers();
        }
    }

    @Override
    public void getRawOffersSnapshot(String[] offerIds, IRawOffersSnapshotCallback callback) {
        synchronized (dataAccessMutex) {
            // If the delegate invokes the callback before returning, the callback runs while this
            // lock is held.
            manager.getRawOffersSnapshot(offerIds, callback);
        }
    }

    @Override
    public int getCount() {
        synchronized (dataAccessMutex) {
            return manager.getCount();
        }
    }

    @Override
    public String[] getOfferIds() {
        synchronized (dataAccessMutex) {
            return manager.getOfferIds();
        }
    }

    public void subscribeStateChange(IDataManagerStateChangeListener l) {
        synchronized (dataAccessMutex) {
            manager.subscribeStateChange(l);
        }
    }

    public void unsubscribeStateChange(IDataManagerStateChangeListener l) {
        synchronized (dataAccessMutex) {
            manager.unsubscribeStateChange(l);
        }
    }

    public IDataManagerState getState() {
        synchronized (dataAccessMutex) {
            return manager.getState();
        }
    }

    public void refresh() {
        synchronized (dataAccessMutex) {
            // refresh runs entirely under the lock, so other callers of this wrapper wait until
            // the delegate returns.
            manager.refresh();
        }
    }
}
