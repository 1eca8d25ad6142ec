/*
 * Carries the parameters of one price-history request: instrument, timeframe, date range and
 * number of quotes. It has no setters, so it is filled only by its two static factories and then
 * read through getters; isToFilled tells callers whether an end date was supplied.
 */
package com.pridaria.api.transport.dxfeed.impl.mediators;

import com.pridaria.api.entity.pricehistory.Timeframe;

import java.util.Date;

public class PriceHistoryDxfRequest
{
    protected String instrument;

    protected Timeframe timeframe;

    protected Date from;

    protected Date to;

    protected int quotesCount;

    /**
     * True when built by create and false when built by createWithoutTo; check it before relying
     * on getTo.
     */
    protected boolean toFilled;

    public String getInstrument()
    {
        return this.instrument;
    }

    public Timeframe getTimeframe()
    {
        return this.timeframe;
    }

    public Date getFrom()
    {
        return this.from;
    }

    public Date getTo()
    {
        return this.to;
    }

    public boolean isToFilled()
    {
        return this.toFilled;
    }

    public int getQuotesCount()
    {
        return this.quotesCount;
    }

    public static PriceHistoryDxfRequest create(String instrument, Timeframe timeframe, Date from, Date to, int quotesCount)
    {
        PriceHistoryDxfRequest output = new PriceHistoryDxfRequest();

        output.instrument = instrument;

        output.timeframe = timeframe;

        output.from = from;

        output.to = to;

        output.quotesCount = quotesCount;

        output.toFilled = true;

        return output;
    }

    /**
     * Leaves the end date unassigned, so getTo returns null for requests built here.
     */
    public static PriceHistoryDxfRequest createWithoutTo(String instrument, Timeframe timeframe, Date from, int quotesCount)
    {
        PriceHistoryDxfRequest output = new PriceHistoryDxfRequest();

        output.instrument = instrument;

        output.timeframe = timeframe;

        output.from = from;

        output.quotesCount = quotesCount;

        output.toFilled = false;

        return output;
    }
}
