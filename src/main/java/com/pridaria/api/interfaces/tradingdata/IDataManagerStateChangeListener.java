package com.pridaria.api.interfaces.tradingdata;

/**
 * Receives the manager's state object whenever its load state changes.
 */
public interface IDataManagerStateChangeListener {
    /**
     * Called when state changed.
     *
     * @param state Current data manager state.
     */
    void onStateChange(IDataManagerState state);
}
