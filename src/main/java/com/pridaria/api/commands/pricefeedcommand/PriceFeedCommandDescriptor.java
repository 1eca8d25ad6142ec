package com.pridaria.api.commands.pricefeedcommand;

/**
 * The descriptor with parameters for sending to server
 */
public class PriceFeedCommandDescriptor {

    /**
     * This element defines the interest in subscribing (Subscribe/Unsubscribe)
     * for receiving maket data
     */
    protected String subscriptionRequestType = "";

    /**
     * Depth of data to request. If marketDepth is set to 0 then the command
     * subscribes to implied BBO feed.If see marketDepth > 0 then application subscribes
     *  to full depth of book level feed.
     */
    protected int marketDepth = 0;

    /**
     * There are two possible types of values:
     * 0 - Full Refresh - means full refresh of the entire book
     * 1 - Incremental Refresh - means change of bid/ask sizes of selected levels
     */
    protected int mdUpdateType = 0;

    /**
     * This element defines interval between subsequent requests for new market data
     */
    protected String fxcmTimingInterval = "";

    /**
     * Price stream used to find the price terminal for the command
     */
    protected String fxcmDasMessagePriceStream = "";

    /**
     * This element is relevant only if Depth of book feed was requested and defines
     * maximum number of updates (of one side of the market data messages) to be sent by server.
     * The following values are possible:
     * "0" - A full refresh message must be sent every interval defined in tag 267 (FXCMTimingInterval)
     * "1" - Only send full refresh when the price has changed
     * "2" - At x milliseconds since last full refresh and price has changed (use tag 267 to specify number of milliseconds)
     */
    protected String fxcmTimingIntervalEx = "";

    /**
     * Flag which defines whether weekend time needs to be included
     * to possible subscription periods
     */
    protected boolean fxcmIncludeWeekends = false;

    /**
     * This element is relevant only if mdUpdateType is set to Incremental Refresh,
     * and defines types of entries that are requested to be received in the market data
     */
    protected String noMdUpdateTypes = "";

    /**
     * Gets request type in interest of subscribing  for receiving maket data
     *
     * @return Request type
     */
    public String getSubscriptionRequestType() {
        // PriceFeedCommand compares this with PriceFeedCommandDescriptorBuilder.SUBSCRIBE ("1") on
        // the dxfeed path; every other value there, the default included, unsubscribes.
        return subscriptionRequestType;
    }

    /**
     * Gets depth of data. If marketDepth is set to 0 then the command subscribes
     * to implied BBO feed.If see marketDepth > 0 then application subscribes
     * to full depth of book level feed
     *
     * @return Market depth
     */
    public int getMarketDepth() {
        // Defaults to 0. Nothing here range-checks the value, so negative depths pass through as
        // set.
        return marketDepth;
    }

    /**
     * Gets type of market data update
     *
     * @return Market data update typt
     */
    public int getMdUpdateType() {
        // Only 0 and 1 are described, but no check stops other values.
        return mdUpdateType;
    }

    /**
     * This element is relevant only if mdUpdateType is set to Incremental Refresh,
     * and defines types of entries that are requested to be received in the market data
     *
     * @return No market data update type
     */
    public String getNoMdUpdateTypes() {
        return noMdUpdateTypes;
    }

    /**
     * This element defines interval between subsequent requests for new market data
     *
     * @return Timing interval
     */
    public String getFxcmTimingInterval() {
        return fxcmTimingInterval;
    }

    /**
     * PriceFeedCommand.execute uses this value to look up the price terminal initializer; if none
     * is registered for it, the command only logs an error.
     */
    public String getFxcmDasMessagePriceStream() {
        return fxcmDasMessagePriceStream;
    }

    /**
     * This element is relevant only if Depth of book feed was requested and defines
     * maximum number of updates (of one side of the market data messages) to be sent by server.
     * The following values are possible:
     * "0" - A full refresh message must be sent every interval defined in tag 267 (FXCMTimingInterval)
     * "1" - Only send full refresh when the price has changed
     * "2" - At x milliseconds since last full refresh and price has changed (use tag 267 to specify number of milliseconds)
     *
     * @return Timing interval extended
     */
    public String getFxcmTimingIntervalEx() {
        // Stored as text; nothing here checks that it is one of "0", "1" or "2".
        return fxcmTimingIntervalEx;
    }

    /**
     * Gets whether weekend time needs to be included to possible subscription periods
     *
     * @return Includ weekends
     */
    public boolean getFxcmIncludeWeekends() {
        // Defaults to false, so weekends are excluded unless the builder sets the flag.
        return fxcmIncludeWeekends;
    }
}
