/*
 * Wraps another commissions manager so that each interface call runs while holding a lock object
 * supplied by the caller. Passing the same object to several wrappers makes their calls wait for
 * each other. The wrapper adds no logic, state or checks of its own.
 */
package com.pridaria.api.tradingdata.accountcommissions;

import com.pridaria.api.entity.accounts.Account;
import com.pridaria.api.entity.offer.Offer;
import com.pridaria.api.interfaces.tradingdata.IDataManagerState;
import com.pridaria.api.interfaces.tradingdata.IDataManagerStateChangeListener;
import com.pridaria.api.interfaces.tradingdata.accountcommissions.IAccountCommissionsManager;

public class JavaSyncAccountCommissionsManager implements IAccountCommissionsManager {
    private final IAccountCommissionsManager manager;
    /**
     * Supplied by the caller; every method holds it only for the duration of the delegated call.
     */
    private final Object dataAccessMutex;

    public JavaSyncAccountCommissionsManager(IAccountCommissionsManager manager, Object dataAccessMutex)
    {
        this.manager = manager;
        this.dataAccessMutex = dataAccessMutex;
    }

    @Override
    public double getOpenCommission(Offer offer, Account account, int amount, String buySell, double rate) {
        synchronized (dataAccessMutex) {
            return manager.getOpenCommission(offer, account, amount, buySell, rate);
        }
    }

    @Override
    public double getCloseCommission(Offer offer, Account account, int amount, String buySell, double rate) {
        synchronized (dataAccessMutex) {
            return manager.getCloseCommission(offer, account, amount, buySell, rate);
        }
    }

    @Override
    public void subscribeStateChange(IDataManagerStateChangeListener stateChangeListener) {
        synchronized (dataAccessMutex) {
            manager.subscribeStateChange(stateChangeListener);
        }
    }

    @Override
    public void unsubscribeStateChange(IDataManagerStateChangeListener stateChangeListener) {
        synchronized (dataAccessMutex) {
            manager.unsubscribeStateChange(stateChangeListener);
        }
    }

    /**
     * The lock covers only fetching the state; the returned object is read afterwards without it,
     * and with AccountCommissionsManager it is the live state object that later messages change.
     */
    @Override
    public IDataManagerState getState() {
        synchronized (dataAccessMutex) {
            return manager.getState();
        }
    }

    @Override
    public void refresh() {
        // refresh holds the lock while the wrapped manager builds and sends its request, so other
        // calls through wrappers sharing the lock wait until the send returns.
        synchronized (dataAccessMutex) {
            manager.refresh();
        }
    }
}
