/*
 * Receives the outcome of an instrument load: success, or an error message.
 */
package com.pridaria.api.tradingdata.instruments.loader;

public interface IInstrumentLoaderCallback
{
	void onSuccess();

	void onError( String message );
}
