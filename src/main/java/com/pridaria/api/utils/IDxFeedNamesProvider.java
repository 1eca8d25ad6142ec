/*
 * Contract for mapping one symbol, or an array of symbols, to dxFeed names.
 */
package com.pridaria.api.utils;

public interface IDxFeedNamesProvider {
	public String[] getSymbolsForDxFeed(String[] symbols);
	public String getSymbolForDxFeed(String symbol);	
}
