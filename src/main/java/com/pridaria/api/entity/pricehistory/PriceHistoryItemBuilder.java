/*
 * Fills in a PriceHistoryItem field by field through setters, then hands it out as the read-only
 * item type.
 */
package com.pridaria.api.entity.pricehistory;

import java.util.Date;

public class PriceHistoryItemBuilder extends PriceHistoryItem {
	//region Initialization

	public void setDate(Date value){
		this.date = value;
	}

	public void setBidOpen(double value){
		this.bidOpen = value;
	}

	public void setBidClose(double value){
		this.bidClose = value;
	}

	public void setBidHigh(double value){
		this.bidHigh = value;
	}

	public void setBidLow(double value){
		this.bidLow = value;
	}

	public void setAskOpen(double value){
		this.askOpen = value;
	}

	public void setAskClose(double value){
		this.askClose = value;
	}

	public void setAskHigh(double value){
		this.askHigh = value;
	}

	public void setAskLow(double value){
		this.askLow = value;
	}

	public void setVolume(int value){
		this.volume = value;
	}

	/**
	 * Returns this same object and not a copy, so setter calls made after build still change the
	 * item already handed out.
	 */
	public PriceHistoryItem build(){
		return this;
	}
	//endregion
}
