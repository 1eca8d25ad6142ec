/*
 * Contract for tracking high, low and quote count per symbol, fed by quotes and read when offer
 * updates are built.
 */
package com.pridaria.api.transport.dxfeed.impl.adapters;

public interface IDXFeedOfferParametersController {
	void addSymbols(String[] symbols);
	
	void stop();
	
	void collectNewPrice(String symbol, double ask, double bid);
	
	double getHighBySymbol(String symbol);
	
	double getLowBySymbol(String symbol);
	
	int getVolumeBySymbol(String symbol);
	
	boolean isStarted();
}
