/*
 * Base action for instrument subscription: invoke performs the work in run. It turns a library
 * exception into a stop of the status tracker, followed by an error report to the callback with
 * the requested symbols. Because run is empty here, invoke only does work through an override.
 */
package com.pridaria.api.tradingdata.instruments.subscribeinstruments.actions;

import com.pridaria.api.interfaces.session.ISessionStorage;
import com.pridaria.api.interfaces.tradingdata.instruments.ISubscribeInstrumentsCallback;
import com.pridaria.api.luaxstdlib.action;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.tradingdata.instruments.IInstrumentDescriptorsSeparator;
import com.pridaria.api.tradingdata.instruments.InstrumentDescriptorsStorage;
import com.pridaria.api.tradingdata.instruments.InstrumentUpdatesStorage;
import com.pridaria.api.tradingdata.instruments.InstrumentsStorage;
import com.pridaria.api.tradingdata.instruments.SubscriptionStatusTracker;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

public class CommonSubscribeInstrumentAction implements action {

    protected String[] symbols;
    protected ISubscribeInstrumentsCallback callback;
    protected boolean sendInCW;
    protected InstrumentDescriptorsStorage descriptorsStorage;
    protected InstrumentUpdatesStorage instrumentUpdatesStorage;
    protected ISessionStorage sessionStorage;
    protected IRequestNumberGenerator requestNumberGenerator;
    protected SubscriptionStatusTracker subscriptionStatusTracker;
    protected InstrumentsStorage instrumentsStorage;
    protected IInstrumentDescriptorsSeparator instrumentDescriptorsSeparator;

    @Override
    public void invoke() {
        try {
            run();
        } catch (exception e) {
            // Stopping comes before notifying, so the tracker is already stopped when the callback
            // sees the error.
            stop();
            callback.onError(e.getMessage(), symbols);
        }
    }

    protected void run() {

    }

    public void setSymbols(String[] value) {
        symbols = value;
    }

    public void setCallback(ISubscribeInstrumentsCallback value) {
        callback = value;
    }

    public void stop() {
        subscriptionStatusTracker.stop();
    }
}
