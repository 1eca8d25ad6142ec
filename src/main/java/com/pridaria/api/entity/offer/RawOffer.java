/*
 * Holder of one offer's quote fields with non-null defaults: empty strings, zero numbers and a
 * fixed start date. The fields are protected for subclasses to fill, and only getters are public.
 */
package com.pridaria.api.entity.offer;

import com.pridaria.api.luaxstdlib.stdlib;

import java.util.Date;

public class RawOffer {
	protected String offerId = "";
	protected String quoteId = "";
	protected String bidTradable = "";
	protected String askTradable = "";
	/**
	 * Starts from a fixed date built by stdlib.mkdate instead of being left null.
	 */
	protected Date time = stdlib.mkdate(1900, 1, 1);
	protected double bid = 0;
	protected double ask = 0;
	protected double high = 0;
	protected double low = 0;
	protected int volume = 0;
	
	public double getBid() {
		return bid;
	}

	public double getAsk() {
		return ask;
	}

	public double getHigh() {
		return high;
	}

	public double getLow() {
		return low;
	}
	
	public String getOfferId() {
		return offerId;
	}
	
	public String getQuoteId() {
		return quoteId;
	}
	
	public String getBidTradable() {
		return bidTradable;
	}
	
	public String getAskTradable() {
		return askTradable;
	}
	
	public int getVolume() {
		return volume;
	}
	
	public Date getTime() {
		return time;
	}
}
