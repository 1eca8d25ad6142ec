/*
 * Holds one time-series event for a symbol: event time, flags, index and sequence, plus candle
 * values such as open, high, low, close, volume and VWAP, bid and ask volume, implied volatility
 * and open interest. Fields are protected and exposed only through getters, so values are filled
 * by code with field access such as subclasses or same-package classes.
 */
package com.pridaria.api.transport.dxfeed.impl;

import com.pridaria.api.luaxstdlib.stdlib;

import java.util.Date;

public class DXFeedTimeSeria {

    protected String symbol = "";
    
    /**
     * Both date fields start from stdlib.mkdatetime called with 1900, 1, 1 and zero time parts, so
     * they are never null on a fresh object.
     */
    protected Date eventTime = stdlib.mkdatetime(1900,1,1,0,0,0,0);
    
    protected int eventFlags = 0;
    
    protected String index = "";
    
    protected Date time = stdlib.mkdatetime(1900,1,1,0,0,0,0);
    
    protected int sequence = 0;
    
    protected int count = 0;
    
    protected double open = 0.0;
    
    protected double high = 0.0;
    
    protected double low = 0.0;
    
    protected double close = 0.0;
    
    protected double volume = 0.0;
    
    protected double vwap = 0.0;
    
    protected double bidVolume = 0.0;
    
    protected double askVolume = 0.0;
    
    protected double impVolatility = 0.0;
    
    protected double openInterest = 0.0;
    
    
    public String getSymbol()
    {
        return this.symbol;
    }
    
    /**
     * Returns the stored Date object itself; since java.util.Date is mutable, changing it alters
     * this event.
     */
    public Date getEventTime()
    {
        return this.eventTime;
    }
    
    public int getEventFlags()
    {
        return this.eventFlags;
    }
    
    public String getIndex()
    {
        return this.index;
    }
    
    public Date getTime()
    {
        return this.time;
    }
    
    public int getSequence()
    {
        return this.sequence;
    }

    public int getCount()
    {
        return this.count;
    }
    
    public double getOpen()
    {
        return this.open;
    }
    
    public double getHigh()
    {
        return this.high;
    }
    
    public double getLow()
    {
        return this.low;
    }
    
    public double getClose()
    {
        return this.close;
    }
    
    public double getVolume()
    {
        return this.volume;
    }
    
    public double getVwap()
    {
        return this.vwap;
    }
    
    public double getBidVolume()
    {
        return this.bidVolume;
    }
    
    public double getAskVolume()
    {
        return this.askVolume;
    }
    
    public double getImpVolatility()
    {
        return this.impVolatility;
    }
    
    public double getOpenInterest()
    {
        return this.openInterest;
    }
    
}
