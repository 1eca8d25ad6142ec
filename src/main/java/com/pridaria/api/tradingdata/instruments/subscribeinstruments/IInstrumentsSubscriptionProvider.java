/*
 * Contract for subscribing and unsubscribing symbols, loading the cross rates that instruments
 * need, and registering listeners for manager state changes. All subscription outcomes are
 * reported through the subscribe-instruments callback.
 */
package com.pridaria.api.tradingdata.instruments.subscribeinstruments;

import com.pridaria.api.interfaces.tradingdata.IDataManagerStateChangeListener;
import com.pridaria.api.interfaces.tradingdata.instruments.ISubscribeInstrumentsCallback;

public interface IInstrumentsSubscriptionProvider
{
	public void subscribeManagerStateChange(IDataManagerStateChangeListener listener);
	public void unsubscribeManagerStateChange(IDataManagerStateChangeListener listener);
	public void subscribeInstruments(String symbols[], ISubscribeInstrumentsCallback callback);
	public void unsubscribeInstruments(String symbols[], ISubscribeInstrumentsCallback callback);
	public void checkAndLoadCrossCources(String[] instruments, ISubscribeInstrumentsCallback callback);
}
