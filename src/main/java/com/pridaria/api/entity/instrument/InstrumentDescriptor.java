package com.pridaria.api.entity.instrument;

/**
 * A subset of the Instrument fields. Unlike Instrument, priceStreamId defaults to null here.
 */
public class InstrumentDescriptor
{

    //offer_id value
    protected String offerId;
    //symbol value
    protected String symbol;

    protected String priceStreamId;
    // sort order value
    protected int sortOrder;

    //subscription_status value
    protected String subscriptionStatus;

    public InstrumentDescriptor() {
        offerId                 = null;
        symbol                  = null;
        priceStreamId           = null;
        sortOrder               = 0;
        subscriptionStatus      = null;
    }

    /**
     * Gets offer id */
    public String getOfferId()
    {
        return offerId;
    }

    /**
     * Gets symbol */
    public String getSymbol()
    {
        return symbol;
    }

    // sort order value which recommended for sorting
    public int getSortOrder()
    {
        return sortOrder;
    }

    public String getPriceStreamId()
    {
        return priceStreamId;
    }

    public String getSubscriptionStatus()
    {
        return subscriptionStatus;
    }
}
