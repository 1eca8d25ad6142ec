/*
 * Describes a price history query: the instrument by name and by descriptor, a timeframe, a
 * from/to date range, a quote count, and bid and ask adjustments. The static create method sets
 * every value except the two adjustments, which start at zero and are the only fields with public
 * setters.
 */
package com.pridaria.api.entity.pricehistory;

import com.pridaria.api.entity.instrument.InstrumentDescriptor;

import java.util.Date;

public class PriceHistoryRequest{

	//region Properties

	protected InstrumentDescriptor instrumentDescriptor;

	protected String instrument;

	protected Timeframe timeframe;

	protected Date from;

	protected Date to;

	protected int quotesCount;

	protected double bidAdjustment = 0;
	protected double askAdjustment = 0;
	//endregion

	//region Accessors
	public String getInstrument(){
		return instrument;
	}

	public InstrumentDescriptor getInstrumentDescriptor(){
		return instrumentDescriptor;
	}

	public Timeframe getTimeframe(){
		return timeframe;
	}

	public Date getFrom(){
		return from;
	}

	public Date getTo(){
		return to;
	}

	public int getQuotesCount(){
		return quotesCount;
	}

	public double getBidAdjustment(){
		return bidAdjustment;
	}

	public void setBidAdjustment(double value){
		this.bidAdjustment = value;
	}

	public double getAskAdjustment(){
		return askAdjustment;
	}

	public void setAskAdjustment(double value){
		this.askAdjustment = value;
	}
	//endregion

	//region Initialization

	static public PriceHistoryRequest create(String instrument, Timeframe timeframe, Date start, Date stop, int quotesCount, InstrumentDescriptor instrumentDescriptor){
		PriceHistoryRequest result = new PriceHistoryRequest();
		result.instrument = instrument;
		result.timeframe = timeframe;
		result.from = start;
		result.to = stop;
		result.quotesCount = quotesCount;
		result.instrumentDescriptor = instrumentDescriptor;
		return result;
	}
	//endregion
}
