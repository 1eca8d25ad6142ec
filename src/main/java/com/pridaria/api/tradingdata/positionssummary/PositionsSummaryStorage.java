/*
 * Two-level map: each instrument symbol maps to a string_map whose keys are that symbol's trade
 * IDs, with null values, so the inner map works as a set.
 */
package com.pridaria.api.tradingdata.positionssummary;

import com.pridaria.api.luaxstdlib.string_map;

public class PositionsSummaryStorage
{
	protected string_map storage = new string_map();

	/**
	 * Adding a trade ID twice only sets the same key again, so a trade ID is never counted twice.
	 */
	public void addOpenPosition(String instrument, String tradeId)
	{
		string_map tradeIds;
		if (!this.storage.contains(instrument)) {
			tradeIds = new string_map();
		}
		else {
			tradeIds = (string_map)this.storage.get(instrument);
		}
		tradeIds.set(tradeId, null);
		this.storage.set(instrument, tradeIds);
	}

	/**
	 * Removing the last trade ID also removes the symbol, so containsInstrument becomes false for
	 * it; an unknown symbol is ignored.
	 */
	public void removeOpenPosition(String instrument, String tradeId)
	{
		if (this.storage.contains(instrument))
		{
			string_map tradeIds = (string_map)this.storage.get(instrument);
			tradeIds.remove(tradeId);
			if (tradeIds.length() == 0) {
				this.storage.remove(instrument);
			}
		}
	}

	/**
	 * True only when the symbol has exactly this one trade: {"T1"} with "T1" gives true, and
	 * {"T1","T2"} gives false.
	 */
	public boolean symbolHasOnlyOpenPosition(String instrument, String tradeId)
	{
		boolean result = false;
		if (this.storage.contains(instrument))
		{
			string_map curStringMap = (string_map)this.storage.get(instrument);
			if ((curStringMap.length() == 1) && (curStringMap.contains(tradeId))) {
				result = true;
			}
		}
		return result;
	}
	public void removeInstrument(String instrument){
		if (this.storage.contains(instrument)) {
			this.storage.remove(instrument);
		}
	}

	public boolean containsInstrument(String instrument) {
		return this.storage.contains(instrument);
	}
	public void clear(){
		this.storage.clear();
	}

	public String[] getAllInstruments() {
		return this.storage.keys();
	}

	/**
	 * An unknown symbol yields an empty array rather than null.
	 */
	public String[] getTradeIds(String instrument){
		if (this.storage.contains(instrument)) {
			string_map tradeIds = (string_map)this.storage.get(instrument);
			return tradeIds.keys();
		}
		return new String[0];
	}
}
