/*
 * Keeps one mutable connection status object and a list of change listeners, and pushes that
 * shared status object to every listener whenever a new status code differs from the last one
 * applied. Both change methods update the status, record the code, then call notifyListeners, in
 * that order, so listeners read the new value. getConnectionStatus hands out the same object that
 * later changes mutate.
 */
package com.pridaria.api.service;

import com.pridaria.api.entity.connection.ConnectionStatus;
import com.pridaria.api.entity.errors.FXConnectLiteErrorBuilder;
import com.pridaria.api.interfaces.connection.IConnectionStatus;
import com.pridaria.api.interfaces.connection.IConnectionStatusChangeListener;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.service.logger.LogManager;

public class ConnectionStatusManager implements IConnectionStatusManager {

    protected ILogger logger;

    /**
     * Starts at -1 while the status object starts at 0, so a first call with code 0 still differs
     * (0 != -1), and it updates the status and notifies.
     */
    protected int lastStatusCode = -1;

    /**
     * Holds listeners in subscription order; subscribe does not check for duplicates, so a
     * listener added twice is notified twice.
     */
    protected list connectionStatusChangeListeners = new list();

    protected ConnectionStatus connectionStatus;

    public ConnectionStatusManager() {
        connectionStatus = new ConnectionStatus();
        connectionStatus.setStatus(0);
        logger = LogManager.getLogger();
    }

    public void subscribeConnectionStatusChange(IConnectionStatusChangeListener connectionStatusChangeListener) {
        if (connectionStatusChangeListener == null) {
            ILogger logger = LogManager.getLogger();
            logger.error("ConnectionStatusManager.subscribeConnectionStatusChange(): listener is not set");
            throw exception.create(2, "listener is not set");
        }

        connectionStatusChangeListeners.add(connectionStatusChangeListener);
    }

    public void unsubscribeConnectionStatusChange(IConnectionStatusChangeListener connectionStatusChangeListener) {
        if (connectionStatusChangeListener == null) {
            ILogger logger = LogManager.getLogger();
            logger.error("ConnectionStatusManager.unsubscribeConnectionStatusChange(): listener is not set");
            throw exception.create(2, "listener is not set");
        }

        // Compares by reference and removes only the first match; a listener that was never
        // subscribed leaves the list unchanged.
        for (int index = 0; index <= this.connectionStatusChangeListeners.length() - 1; ++index) {
            if (connectionStatusChangeListener == (IConnectionStatusChangeListener) this.connectionStatusChangeListeners.get(index)) {
                this.connectionStatusChangeListeners.remove(index);
                break;
            }
        }
    }

    public IConnectionStatus getConnectionStatus() {
        return connectionStatus;
    }

    public void changeConnectionStatus(int newStatusCode) {
        // Repeating the last code does nothing: nothing is logged, set or notified.
        if (newStatusCode != lastStatusCode) {
            logger.info("Connection status changed: " + newStatusCode);

            connectionStatus.setStatus(newStatusCode);
            lastStatusCode = newStatusCode;

            notifyListeners();
        }
    }

    public void changeConnectionStatusWithError(int newStatusCode, String error) {
        if (error == null) {
            ILogger logger = LogManager.getLogger();
            logger.error("ConnectionStatusManager.changeConnectionStatusWithError(): error string is not set");
            throw exception.create(2, "error string is not set");
        }

        // A repeated code is ignored even when the error text differs, so the new error is neither
        // stored nor reported.
        if (newStatusCode != lastStatusCode) {
            logger.info("Connection status changed: " + newStatusCode + ". Error: " + error);

            FXConnectLiteErrorBuilder builder = new FXConnectLiteErrorBuilder();
            builder.setMessage(error);

            connectionStatus.setStatusWithError(newStatusCode, builder.build());
            lastStatusCode = newStatusCode;

            notifyListeners();
        }
    }

    protected void notifyListeners() {
        // Each listener gets the same status object; a listener that throws the library exception
        // is logged and skipped so the rest still run, while other exception types leave the loop.
        for (int index = 0; index <= this.connectionStatusChangeListeners.length() - 1; ++index) {
            try {
                ((IConnectionStatusChangeListener) this.connectionStatusChangeListeners.get(index)).onConnectionStatusChange(
                        connectionStatus);
            } catch (exception e) {
                logger.error("ConnectionStatusManager notifyListeners failed: " + e.getMessage());
            }
        }
    }

}
