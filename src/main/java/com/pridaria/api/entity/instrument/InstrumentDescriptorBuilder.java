/*
 * Sets an InstrumentDescriptor's offer id, symbol, sort order, price stream id and subscription
 * status through its protected fields. build() returns this same object, so later setter calls
 * still change it.
 */
package com.pridaria.api.entity.instrument;

public class InstrumentDescriptorBuilder extends InstrumentDescriptor
{
    public void setOfferId(String offer_id) {
        this.offerId = offer_id;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setPriceStreamId(String priceStreamId) {
        this.priceStreamId = priceStreamId;
    }

    public void setSubscriptionStatus(String subscriptionStatus) {
        this.subscriptionStatus = subscriptionStatus;
    }

    public InstrumentDescriptor build() {
        return this;
    }
}
