/*
 * Holds one bid/ask quote snapshot for a symbol, with time, size and exchange code on each side.
 * The fields are protected and have no public setters, so outside this package and its subclasses
 * a quote is filled only through the static create.
 */
package com.pridaria.api.transport.dxfeed;

import com.pridaria.api.luaxstdlib.stdlib;

import java.util.Date;

public class DXFeedQuote {

    protected String symbol = "";
    /**
     * Both times default to a date built by stdlib.mkdatetime(1900, 1, 1, ...), so an instance
     * made with new and never filled returns non-null dates.
     */
    protected Date bidTime = stdlib.mkdatetime(1900, 1, 1, 0, 0, 0, 0);
    protected Date askTime = stdlib.mkdatetime(1900, 1, 1, 0, 0, 0, 0);
    protected double bid = 0;
    protected double ask = 0;
    protected double bidSize = 0;
    protected double askSize = 0;

    protected String bidExchangeCode = "";
    protected String askExchangeCode = "";

    public String getSymbol() { return symbol; }
    public Date getBidTime() { return bidTime; }
    public Date getAskTime() { return askTime; }
    public double getBid() { return bid; }
    public double getAsk() { return ask; }
    public double getBidSize() { return bidSize; }
    public double getAskSize() { return askSize; }
    public String getBidExchangeCode() { return bidExchangeCode; }
    public String getAskExchangeCode() { return askExchangeCode; }

    /**
     * Copies each argument straight into its field with no checks, so passing null for a time or
     * code replaces the non-null defaults with null.
     */
    public static DXFeedQuote create(String symbol, Date bidTime, Date askTime, double bid, double ask, double bidSize, double askSize, String bidExchangeCode, String askExchangeCode) {
        DXFeedQuote instance = new DXFeedQuote();
        instance.symbol = symbol;
        instance.bidTime = bidTime;
        instance.askTime = askTime;
        instance.bid = bid;
        instance.ask = ask;
        instance.bidSize = bidSize;
        instance.askSize = askSize;
        instance.bidExchangeCode = bidExchangeCode;
        instance.askExchangeCode = askExchangeCode;
        return instance;
    }

}
