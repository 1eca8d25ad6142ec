/*
 * Contract for finding cross symbols relative to a base currency, finding those not yet loaded,
 * and splitting symbols by whether subscribed instruments reference them.
 */
package com.pridaria.api.tradingdata.instruments.subscribeinstruments;

import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsProvider;

public interface IClientCrossSymbolsProvider
{
	public String[] findNotLoadedCrossSymbols(String symbol);
	public ReferencedCrossSymbolsSeparator separateReferencedCrossSymbols(String[] symbols);
	public String[] findCrossSymbols( IInstrumentsProvider provider, String symbol, String baseCurrency );
}
