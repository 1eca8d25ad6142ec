/*
 * Extends the request view with two mutators, setProcessed and clearWaiting.
 */
package com.pridaria.api.tradingdata.instruments;

public interface ISubscriptionInstrumentRequestUpdater extends ISubscriptionInstrumentRequest {

	public void setProcessed(String value);

	public void clearWaiting();
}
