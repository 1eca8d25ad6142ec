package com.pridaria.api.transport.dxfeed.impl.requestmessage.entity;

import com.pridaria.api.entity.pricehistory.Timeframe;
import com.pridaria.api.luaxstdlib.stdlib;

import java.util.Date;

/**
 * The Class DXFeedSubscribeForTimeSeriesRequest.
 */
public class DXFeedSubscribeForTimeSeriesRequest
{
    /**
     * Fields are protected and have only getters, so create is the one place here that sets all
     * three.
     */
    protected String symbol;
    protected Timeframe timeframe;
    protected Date from;
    
    /**
     * Instantiates a new DXFeed subscribe for time series request.
     */
    public DXFeedSubscribeForTimeSeriesRequest()
    {
        this.symbol = null;
        this.timeframe = null;
        // The no-argument constructor leaves symbol and timeframe null and sets from to
        // stdlib.mkdate(1900, 1, 1).
        this.from = stdlib.mkdate(1900, 1, 1);
    }
    
    
    /**
     * Creates the DXFeedSubscribeForTimeSeriesRequest object.
     *
     * @param symbol the symbol
     * @param timeframe the timeframe
     * @param from the from date
     * @return the DXFeedSubscribeForTimeSeriesRequest object
     */
    public static DXFeedSubscribeForTimeSeriesRequest create(String symbol, Timeframe timeframe, Date from)
    {
        DXFeedSubscribeForTimeSeriesRequest result = new DXFeedSubscribeForTimeSeriesRequest();
        
        result.symbol = symbol;
        result.timeframe = timeframe;
        // Arguments are stored as given with no checks, so a null from replaces the 1900 default.
        result.from = from;
        
        return result;
    }
    
    /**
     * Gets the symbol to subscribe.
     *
     * @return the symbol to subscribe
     */
    public String getSymbol() {
		return symbol;
	}

    /**
     * Gets the timeframe to subscribe.
     *
     * @return the timeframe to subscribe
     */
	public Timeframe getTimeframe() {
		return timeframe;
	}

	/**
	 * Gets the from date.
	 *
	 * @return the from date
	 */
	public Date getFrom() {
		return from;
	}
}
