/*
 * Queues callers waiting for a price terminal. Being a callback itself, it passes one success or
 * error to each queued caller in arrival order and leaves the queue empty.
 */
package com.pridaria.api.controllers.priceterminallazyinitializer.impl;

import com.pridaria.api.interfaces.session.priceterminal.IGetInitializedPriceTerminalCallback;
import com.pridaria.api.luaxstdlib.queue;

public class PriceTerminalCallbacksContainer implements IGetInitializedPriceTerminalCallback {

    protected queue callbacks = new queue();

    public int length() {
        return callbacks.length();
    }

    public void enqueue(IGetInitializedPriceTerminalCallback callback) {
        callbacks.enqueue(callback);
    }

    public void clear() {
        while (callbacks.length() > 0) {
            callbacks.dequeue();
        }
    }

    @Override
    public void onError(String error) {
        // Each callback is dequeued before it is called, so a callback enqueued during dispatch is
        // also served by this loop. clear, by contrast, drops callers without notifying them.
        while (callbacks.length() > 0) {
            IGetInitializedPriceTerminalCallback callback = (IGetInitializedPriceTerminalCallback) callbacks.dequeue();
            callback.onError(error);
        }
    }

    @Override
    public void onSuccess(Object object) {
        while (callbacks.length() > 0) {
            IGetInitializedPriceTerminalCallback callback = (IGetInitializedPriceTerminalCallback) callbacks.dequeue();
            callback.onSuccess(object);
        }
    }
}
