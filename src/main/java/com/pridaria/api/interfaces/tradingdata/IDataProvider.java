package com.pridaria.api.interfaces.tradingdata;

/**
 * Exposes load state and its change events; callers can poll getState or subscribe to be told of
 * each change.
 */
public interface IDataProvider {
    /**
     * Returns data manager loading state.
     *
     * @return Instance of data manager's state.
     */
    IDataManagerState getState();

    /**
     * Subscribe to data manager state changes.
     *
     * @param listener Instance of state change listener.
     */
    void subscribeStateChange(IDataManagerStateChangeListener listener);

    /**
     * Unsubscribe to data manager state changes.
     *
     * @param listener Instance of state change listener.
     */
    void unsubscribeStateChange(IDataManagerStateChangeListener listener);
}
