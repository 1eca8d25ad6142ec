/*
 * Wraps another client messages manager so that each of its calls runs while holding a lock object
 * supplied by the caller. Every method takes that lock, forwards its argument to the wrapped
 * manager and returns the result unchanged, so these calls are serialized with any other code that
 * synchronizes on the same object.
 */
package com.pridaria.api.tradingdata.clientmessages;

import com.pridaria.api.entity.clientmessage.ClientMessage;
import com.pridaria.api.interfaces.tradingdata.IDataManagerState;
import com.pridaria.api.interfaces.tradingdata.IDataManagerStateChangeListener;
import com.pridaria.api.interfaces.tradingdata.clientmessages.IClientMessageReceiveListener;
import com.pridaria.api.interfaces.tradingdata.clientmessages.IClientMessagesManager;

public class JavaSyncClientMessagesManager implements IClientMessagesManager {
    private final IClientMessagesManager manager;
    /**
     * Shared lock passed in rather than created here, so code outside this class that synchronizes
     * on the same object excludes these calls too.
     */
    private final Object dataAccessMutex;

    public JavaSyncClientMessagesManager(IClientMessagesManager manager, Object dataAccessMutex)
    {
        this.manager = manager;
        this.dataAccessMutex = dataAccessMutex;
    }

    @Override
    public void subscribeMessageReceive(IClientMessageReceiveListener listener) {
        synchronized (dataAccessMutex) {
            manager.subscribeMessageReceive(listener);
        }
    }

    @Override
    public void unsubscribeMessageReceive(IClientMessageReceiveListener listener) {
        synchronized (dataAccessMutex) {
            manager.unsubscribeMessageReceive(listener);
        }
    }

    @Override
    public ClientMessage[] getMessages() {
        // The lock is released once the call returns, so later use of the returned array is not
        // guarded by it.
        synchronized (dataAccessMutex) {
            return manager.getMessages();
        }
    }

    @Override
    public void subscribeStateChange(IDataManagerStateChangeListener listener) {
        synchronized (dataAccessMutex) {
            manager.subscribeStateChange(listener);
        }
    }

    @Override
    public void unsubscribeStateChange(IDataManagerStateChangeListener listener) {
        synchronized (dataAccessMutex) {
            manager.unsubscribeStateChange(listener);
        }
    }

    @Override
    public IDataManagerState getState() {
        synchronized (dataAccessMutex) {
            return manager.getState();
        }
    }
}
