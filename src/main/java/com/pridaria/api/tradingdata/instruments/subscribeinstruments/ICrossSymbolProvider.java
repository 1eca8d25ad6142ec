/*
 * Contract for turning a cross-path string into currency-pair symbols.
 */
package com.pridaria.api.tradingdata.instruments.subscribeinstruments;

public interface ICrossSymbolProvider 
{
	public String[] findCrossSymbolByCrossPath( String offer );
}
