/*
 * Translates symbols into dxFeed names through the instruments provider. It returns the input
 * symbol itself when no provider is set or the lookup gives null or an empty string. The array
 * form maps each element in order into a new array of equal length.
 */
package com.pridaria.api.utils;

import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsProvider;
import com.pridaria.api.luaxstdlib.stdlib;

public class DxFeedNamesProvider implements IDxFeedNamesProvider {
	public static IDxFeedNamesProvider create(IInstrumentsProvider provider) {
		DxFeedNamesProvider ret = new DxFeedNamesProvider();
		ret.instrumentsProvider = provider;
		return ret;
	}
	
	public void setInstrumentsProvider(IInstrumentsProvider value) {
		instrumentsProvider = value;
	}
	
	public String[] getSymbolsForDxFeed(String[] symbols) {
		String[] ret = new String[symbols.length];
		int i;
		for (i = 0; i <= symbols.length - 1; i++) {
			ret[i] = getSymbolForDxFeed(symbols[i]);
		}
		return ret;
	}
	
	public String getSymbolForDxFeed(String symbol) {
		if (instrumentsProvider != null) {
			String dxfeedSymbol =
				instrumentsProvider.getDxfeedSymbolBySymbol(symbol);
			if (dxfeedSymbol != null && stdlib.len(dxfeedSymbol) > 0) {
				return dxfeedSymbol;
			}
		}
		return symbol;
	}
	
	protected IInstrumentsProvider instrumentsProvider = null;
}
