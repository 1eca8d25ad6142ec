/*
 * Fluent builder for one time-series candle record. Each setter writes one inherited field of
 * DXFeedTimeSeria and returns the same instance, so calls can be chained, and build hands back
 * that instance. The reader creates one builder per parsed record and fills every field. It then
 * may patch open, high or low before calling build.
 */
package com.pridaria.api.transport.dxfeed.impl.parser.readers.dxfeedtimeseriesdatareader;

import com.pridaria.api.transport.dxfeed.impl.DXFeedTimeSeria;

import java.util.Date;

/**
 * Extends the record type itself rather than wrapping it, so the setters assign the inherited
 * fields directly and no separate result object exists.
 */
public class DXFeedTimeSeriaBuilder extends DXFeedTimeSeria {

	public DXFeedTimeSeriaBuilder setSymbol(String symbol) {
		this.symbol = symbol;
		return this;
	}

	public DXFeedTimeSeriaBuilder setEventTime(Date eventTime) {
		this.eventTime = eventTime;
		return this;
	}

	public DXFeedTimeSeriaBuilder setEventFlags(int eventFlags) {
		this.eventFlags = eventFlags;
		return this;
	}

	public DXFeedTimeSeriaBuilder setIndex(String index) {
		this.index = index;
		return this;
	}

	public DXFeedTimeSeriaBuilder setTime(Date time) {
		this.time = time;
		return this;
	}

	public DXFeedTimeSeriaBuilder setSequence(int sequence) {
		this.sequence = sequence;
		return this;
	}

	public DXFeedTimeSeriaBuilder setCount(int count) {
		this.count = count;
		return this;
	}

	public DXFeedTimeSeriaBuilder setOpen(double open) {
		this.open = open;
		return this;
	}

	public DXFeedTimeSeriaBuilder setHigh(double high) {
		this.high = high;
		return this;
	}

	public DXFeedTimeSeriaBuilder setLow(double low) {
		this.low = low;
		return this;
	}

	public DXFeedTimeSeriaBuilder setClose(double close) {
		this.close = close;
		return this;
	}

	public DXFeedTimeSeriaBuilder setVolume(double volume) {
		this.volume = volume;
		return this;
	}

	public DXFeedTimeSeriaBuilder setVwap(double vwap) {
		this.vwap = vwap;
		return this;
	}

	public DXFeedTimeSeriaBuilder setBidVolume(double bidVolume) {
		this.bidVolume = bidVolume;
		return this;
	}

	public DXFeedTimeSeriaBuilder setAskVolume(double askVolume) {
		this.askVolume = askVolume;
		return this;
	}

	public DXFeedTimeSeriaBuilder setImpVolatility(double impVolatility) {
		this.impVolatility = impVolatility;
		return this;
	}

	public DXFeedTimeSeriaBuilder setOpenInterest(double openInterest) {
		this.openInterest = openInterest;
		return this;
	}

	/**
	 * Returns this same object, not a copy, so any setter called after build still changes the
	 * returned record.
	 */
	public DXFeedTimeSeria build() {
		return this;
	}
}
