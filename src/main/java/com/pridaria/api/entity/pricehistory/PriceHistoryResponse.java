/*
 * Answers a price history query as a list of bars read by index. PriceHistoryResponseBuilder fills
 * in the instrument, timeframe, count, bar flag, last bar time and the stored items, and each
 * indexed getter reads the matching field of the PriceHistoryItem stored at that index. Only bar
 * data is served, and tick prices throw.
 */
package com.pridaria.api.entity.pricehistory;

import com.pridaria.api.interfaces.tradingdata.pricehistory.IPriceHistoryResponse;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.stdlib;

import java.util.Date;

public class PriceHistoryResponse implements IPriceHistoryResponse{

	//region PriceHistoryList
	protected class PriceHistoryList extends list{
		public void add(PriceHistoryItem item){
			super.add(item);
		}

		@Override
		public PriceHistoryItem get(int index){
			return (PriceHistoryItem)super.get(index);
		}
	}
	//endregion

	//region Properties
	protected String instrument;

	protected Timeframe timeframe;

	/**
	 * Set separately through the builder and not worked out from the number of stored items.
	 */
	protected int count;

	protected boolean isBarField;

	protected Date lastBarDatetime;

	protected PriceHistoryList historyStorage = new PriceHistoryList();
	//endregion

	//region Initialization
	public PriceHistoryResponse(){
		// Starts at the date stdlib.mkdate builds from 1900, 1, 1 and keeps it until
		// setLastBarTime replaces it.
		lastBarDatetime = stdlib.mkdate(1900, 1, 1);
	}
//endregion

	//region Accessors
	public String getInstrument(){
		return instrument;
	}

	public Timeframe getTimeframe(){
		return timeframe;
	}

	public int getCount(){
		return count;
	}

	public boolean isBar(){
		return isBarField;
	}

	public double getAsk(int index){
		// Single tick prices are not kept, so this and getBid always throw; bar values come from
		// the open, close, high and low getters.
		throw exception.create(0, "Ticks are not supported");
	}

	public double getAskOpen(int index){
		return historyStorage.get(index).getAskOpen();
	}

	public double getAskClose(int index){
		return historyStorage.get(index).getAskClose();
	}

	public double getAskHigh(int index){
		return historyStorage.get(index).getAskHigh();
	}

	public double getAskLow(int index){
		return historyStorage.get(index).getAskLow();
	}

	public double getBid(int index){
		throw exception.create(0, "Ticks are not supported");
	}

	public double getBidOpen(int index){
		return historyStorage.get(index).getBidOpen();
	}

	public double getBidClose(int index){
		return historyStorage.get(index).getBidClose();
	}

	public double getBidHigh(int index){
		return historyStorage.get(index).getBidHigh();
	}

	public double getBidLow(int index){
		return historyStorage.get(index).getBidLow();
	}

	public Date getDate(int index){
		return historyStorage.get(index).getDate();
	}

	public Date getLastBarTime(){
		return lastBarDatetime;
	}

	public int getVolume(int index){
		return historyStorage.get(index).getVolume();
	}
	//endregion
}
