/*
 * Contract for tracking composite subscription requests: track returns an int id that cancel later
 * accepts, and the timeout is set in seconds.
 */
package com.pridaria.api.tradingdata.instruments;

import com.pridaria.api.interfaces.tradingdata.instruments.ISubscribeInstrumentsCallback;

public interface ISubscriptionStatusTracker {

	public int getTracksNumber();

	public void setTimeoutInSeconds(int value);

	public int track(CompositeSubscriptionRequest request, ISubscribeInstrumentsCallback callback);

	public void cancel(int trackId);

}
