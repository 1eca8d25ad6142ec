/*
 * Holds one bar of price history: its date, the open, close, high and low for both bid and ask
 * prices, and a volume. Fields are protected and have only getters here, so values are filled in
 * through PriceHistoryItemBuilder, which extends this class.
 */
package com.pridaria.api.entity.pricehistory;

import java.util.Date;

public class PriceHistoryItem {
	//region Properties

	protected Date date;

	protected double bidOpen;
	protected double bidClose;
	protected double bidHigh;
	protected double bidLow;

	protected double askOpen;
	protected double askClose;
	protected double askHigh;
	protected double askLow;

	protected int volume;
	//endregion

	//region Accessors

	public Date getDate(){
		return date;
	}

	public double getBidOpen(){
		return bidOpen;
	}

	public double getBidClose(){
		return bidClose;
	}

	public double getBidHigh(){
		return bidHigh;
	}

	public double getBidLow(){
		return bidLow;
	}

	public double getAskOpen(){
		return askOpen;
	}

	public double getAskClose(){
		return askClose;
	}

	public double getAskHigh(){
		return askHigh;
	}

	public double getAskLow(){
		return askLow;
	}

	public int getVolume(){
		return volume;
	}
	//endregion
}
