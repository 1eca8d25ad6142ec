/*
 * Fills in a PriceHistoryResponse through setters and addPriceHistory, and build returns this same
 * object as the response.
 */
package com.pridaria.api.entity.pricehistory;

import java.util.Date;

public class PriceHistoryResponseBuilder extends PriceHistoryResponse {
	//region Initialization
	public void setInstrument(String value){
		this.instrument = value;
	}

	public void setTimeframe(Timeframe value){
		this.timeframe = value;
	}

	public void setCount(int value){
		this.count = value;
	}

	public void setIsBar(boolean value){
		this.isBarField = value;
	}

	public void addPriceHistory(PriceHistoryItem priceHistory){
		// Stores the item in the list that the response's indexed getters read.
		historyStorage.add(priceHistory);
	}

	public void setLastBarTime(Date lastBarDatetime){
		this.lastBarDatetime = lastBarDatetime;
	}

	public PriceHistoryResponse build(){
		return this;
	}
	//endregion
}
