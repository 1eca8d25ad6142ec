/*
 * Tracks a set of symbols as the keys of a map, each mapped to a wrapper of itself, so only
 * membership is ever queried. Both remove methods check contains first, so absent symbols are
 * skipped.
 */
package com.pridaria.api.tradingdata.instruments;

import com.pridaria.api.luaxstdlib.string_map;
import com.pridaria.api.utils.mapvalue.StringValueObject;

public class InstrumentUpdatesStorage {

	protected string_map storage = new string_map();

	public InstrumentUpdatesStorage() {
		super();
	}

	public void addSymbols(String[] symbols) {
		{
			int i = 0;
			while (i <= symbols.length - 1) {
				storage.set(symbols[i], StringValueObject.create(symbols[i]));
				i++;
			}
		}
	}

	public void removeSymbol(String symbol) {
		if (storage.contains(symbol)) {
			storage.remove(symbol);
		}
	}

	public void removeSymbols(String[] symbols) {
		{
			int i = 0;
			while (i <= symbols.length - 1) {
				if (storage.contains(symbols[i])) {
					storage.remove(symbols[i]);
				}
				i++;
			}
		}
	}

	public boolean hasSymbol(String symbol) {
		return storage.contains(symbol);
	}

}
