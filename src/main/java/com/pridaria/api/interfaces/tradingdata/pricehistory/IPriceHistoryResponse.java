/*
 * Exposes price history as indexed rows, each with a date, bid and ask values and a volume, plus
 * the timeframe, instrument, bar flag and last bar time.
 */
package com.pridaria.api.interfaces.tradingdata.pricehistory;

import com.pridaria.api.entity.pricehistory.Timeframe;

import java.util.Date;

public interface IPriceHistoryResponse {

    /**
     * Gives the number of rows that the per-index getters read.
     */
    public int getCount();

    public Date getDate(int index);

    public double getBidOpen(int index);

    public double getBid(int index);

    public double getBidClose(int index);

    public double getBidHigh(int index);

    public double getBidLow(int index);

    public double getAskOpen(int index);

    public double getAsk(int index);

    public double getAskClose(int index);

    public double getAskHigh(int index);

    public double getAskLow(int index);

    public int getVolume(int index);

    public Timeframe getTimeframe();

    public boolean isBar();

    public Date getLastBarTime();

    public String getInstrument();
}
