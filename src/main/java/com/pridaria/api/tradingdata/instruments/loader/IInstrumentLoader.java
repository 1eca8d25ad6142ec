/*
 * Contract for loading instruments by symbol and for stopping the loader.
 */
package com.pridaria.api.tradingdata.instruments.loader;

public interface IInstrumentLoader
{
	void stop();

	void loadInstrument( String[] symbolsToLoad, IInstrumentLoaderCallback callback);
}
