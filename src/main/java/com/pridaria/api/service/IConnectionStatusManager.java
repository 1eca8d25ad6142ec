package com.pridaria.api.service;

import com.pridaria.api.interfaces.connection.IConnectionStatus;
import com.pridaria.api.interfaces.connection.IConnectionStatusChangeListener;

/**
 * Tracks the connection status and passes changes on to subscribed listeners. Listeners receive
 * the status object itself, and a null listener or null error string is rejected with an
 * exception.
 */
public interface IConnectionStatusManager {

    /**
     * Adds connection status change listener to internal list.
     *
     * @param listener - instance of object which implements connection status change listener interface
     */
    void subscribeConnectionStatusChange(IConnectionStatusChangeListener listener);

    /**
     * Removes connection status change listener from internal list.
     *
     * @param listener - instance of object which implements connection status change listener interface
     */
    void unsubscribeConnectionStatusChange(IConnectionStatusChangeListener listener);

    /**
     * Allows to get connection status data.
     *
     * @return - current connection status data
     */
    IConnectionStatus getConnectionStatus();

    /**
     * Method implement connection status change.
     *
     * @param newStatusCode - new connection status
     */
    void changeConnectionStatus(int newStatusCode);

    /**
     * Method implement connection status change with error description.
     *
     * @param newStatusCode - new connection status
     * @param error - description of error
     */
    void changeConnectionStatusWithError(int newStatusCode, String error);

}
