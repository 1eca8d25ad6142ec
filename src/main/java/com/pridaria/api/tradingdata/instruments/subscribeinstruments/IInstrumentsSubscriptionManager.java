/*
 * Contract for subscribing and unsubscribing symbols with an optional completion requirement,
 * loading cross rates needed by instruments, and stopping the manager.
 */
package com.pridaria.api.tradingdata.instruments.subscribeinstruments;

import com.pridaria.api.interfaces.tradingdata.instruments.ISubscribeInstrumentsCallback;

public interface IInstrumentsSubscriptionManager {
	void subscribeInstruments(String[] symbols, ISubscribeInstrumentsCallback callback, boolean requireCompletion);
	void unsubscribeInstruments(String symbols[], ISubscribeInstrumentsCallback callback, boolean requireCompletion);
	void checkAndLoadCrossCources(String[] instruments, ISubscribeInstrumentsCallback callback);
	void stop();
}
