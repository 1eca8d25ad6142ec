package com.pridaria.api.commands.pricefeedcommand;

/**
 * Builder of {@link PriceFeedCommandDescriptor}
 */
public class PriceFeedCommandDescriptorBuilder extends PriceFeedCommandDescriptor {

    /**
     * Constant of subscribe
     */
    public static final String SUBSCRIBE = "1";

    /**
     * Constant of unsubscribe
     */
    public static final String UNSUBSCRIBE = "2";

    /**
     * Sets request type in interest of subscribing  or unsubscribing for receiving maket data
     *
     * @param subscriptionRequestType New request type
     */
    public PriceFeedCommandDescriptorBuilder setSubscriptionRequestType(String subscriptionRequestType) {
        // Meant to receive SUBSCRIBE or UNSUBSCRIBE, but any string is stored as given. On the
        // dxfeed path, anything other than SUBSCRIBE is treated as unsubscribe.
        this.subscriptionRequestType = subscriptionRequestType;
        // Each setter returns this builder so calls can be chained, e.g.
        // setSubscriptionRequestType(SUBSCRIBE).setMarketDepth(0).build().
        return this;
    }

    /**
     * Sets depth of data
     *
     * @param marketDepth New market depth
     */
    public PriceFeedCommandDescriptorBuilder setMarketDepth(int marketDepth) {
        // No range check; the value is stored as given.
        this.marketDepth = marketDepth;
        return this;
    }

    /**
     * Sets type of market data update
     *
     * @param mdUpdateType New market data update type
     */
    public PriceFeedCommandDescriptorBuilder setMdUpdateType(int mdUpdateType) {
        this.mdUpdateType = mdUpdateType;
        return this;
    }

    /**
     * Sets type of market data update when it requested
     *
     * @param noMdUpdateTypes New type of market data update
     */
    public PriceFeedCommandDescriptorBuilder setNoMdUpdateTypes(String noMdUpdateTypes) {
        this.noMdUpdateTypes = noMdUpdateTypes;
        return this;
    }

    /**
     * Sets interval between subsequent requests for new market data
     *
     * @param fxcmTimingInterval New timing interval
     */
    public PriceFeedCommandDescriptorBuilder setFxcmTimingInterval(String fxcmTimingInterval) {
        this.fxcmTimingInterval = fxcmTimingInterval;
        return this;
    }

    /**
     * Sets price stream used to find the price terminal
     *
     * @param fxcmDasMessagePriceStream New price stream
     */
    public PriceFeedCommandDescriptorBuilder setFxcmDasMessagePriceStream(String fxcmDasMessagePriceStream) {
        this.fxcmDasMessagePriceStream = fxcmDasMessagePriceStream;
        return this;
    }

    /**
     * Sets interval between subsequent requests extended for new market data
     *
     * @param fxcmTimingIntervalEx New extended timing influence
     */
    public PriceFeedCommandDescriptorBuilder setFxcmTimingIntervalEx(String fxcmTimingIntervalEx) {
        this.fxcmTimingIntervalEx = fxcmTimingIntervalEx;
        return this;
    }

    /**
     * Sets if weekend time need to be included to possible subscription periods
     *
     * @param fxcmIncludeWeekends New include weekends
     */
    public PriceFeedCommandDescriptorBuilder setIncludeWeekends(boolean fxcmIncludeWeekends) {
        // The setter name drops the fxcm prefix that the field and getter use.
        this.fxcmIncludeWeekends = fxcmIncludeWeekends;
        return this;
    }

    /**
     * Built the {@link PriceFeedCommandDescriptor} instance
     * @return PriceFeedCommandDescriptorBuilder instance
     */
    public PriceFeedCommandDescriptor build() {
        // Returns this same object, so setters called after build change the descriptor already
        // given to a command.
        return this;
    }

}
