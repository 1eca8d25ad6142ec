/*
 * Keeps open positions in a string map keyed by trade ID and answers lookups by trade ID, by
 * account, and by account plus offer. Filtered queries take a full snapshot of the map, scan it
 * linearly, and collect matches into a typed list before converting it to an array.
 */
package com.pridaria.api.tradingdata.openpositions;

import com.pridaria.api.entity.openpositions.OpenPosition;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.string_map;

public class OpenPositionsStorage {
	
	protected string_map storage;
	
	public OpenPositionsStorage() {
		this.storage = new string_map();
	}

	public OpenPosition[] getAllOpenPositions() {
		
		String[] tradeIDs = this.storage.keys();
		int tradeIDsCount = tradeIDs.length;
		
		OpenPosition[] allOpenPositions = new OpenPosition[tradeIDsCount];
		
		for (int i = 0; i <= tradeIDsCount - 1; i++) {
			allOpenPositions[i] = getOpenPositionByTradeId(tradeIDs[i]);
		}
		
		return allOpenPositions;
	}

	/**
	 * The map key is the position's trade ID, so adding a position whose trade ID already exists
	 * replaces the earlier entry.
	 */
	public void addOpenPosition(OpenPosition openPosition) {
		this.storage.set(openPosition.getTradeID(), openPosition);
	}
	
	public void removeOpenPosition(String openPositionId) {
		if (this.storage.contains(openPositionId)) {
			this.storage.remove(openPositionId);
		}
	}

	/**
	 * A null offer turns off the offer filter in the method below, so all positions of the account
	 * are returned.
	 */
	public OpenPosition[] getOpenPositionByAccountId(String accountId) {
		return getInternalOpenPositionByAccountIdAndOffer(accountId, null);
	}

	public OpenPosition[] getInternalOpenPositionByAccountIdAndOffer(
			String accountId,
			String offerId) {

		OpenPositionsList openPositions = new OpenPositionsList();
		
		OpenPosition[] cOpenPositions = getAllOpenPositions();
		
		for (int i = 0; i <= cOpenPositions.length - 1; i++) {
			
			// A null accountId matches nothing and yields an empty array, because equals(null) is
			// false. Example: with positions on A/offer 1, A/offer 2 and B/offer 1, asking for A
			// and offer 1 returns one position, and asking for A with a null offer returns two.
			if (cOpenPositions[i].getAccountId() != null && cOpenPositions[i].getAccountId().equals(accountId)) {
				
				if (offerId == null || cOpenPositions[i].getOfferId() != null && cOpenPositions[i].getOfferId().equals(offerId)) {

					openPositions.add(cOpenPositions[i]);
				}
			}
		}
		
		return openPositions.toArray();
	}
	
	public OpenPosition getOpenPositionByTradeId(String tradeID) {
		
		// An unknown trade ID gives null rather than an exception.
		if (!this.storage.contains(tradeID))
		{
			return null;
		}
		
		return (OpenPosition) this.storage.get(tradeID);
	}
	
	public void clear() {
		this.storage.clear();
	}
	
	public int getCount() {
		return this.storage.length();
	}
	
	public String[] getOpenPositionIds() {
		return this.storage.keys();
	}

	protected class OpenPositionsList extends list {
		
		public OpenPositionsList() {
			super();
		}
		
		public void add(OpenPosition openPosition) {
			super.add(openPosition);
		}
		
		public OpenPosition[] toArray() {
			
			OpenPosition[] res = new OpenPosition[this.length()];

			for (int i = 0; i <= this.length() - 1; i++) {
				res[i] = (OpenPosition) this.get(i);
			}
			return res;
		}
	}

}
