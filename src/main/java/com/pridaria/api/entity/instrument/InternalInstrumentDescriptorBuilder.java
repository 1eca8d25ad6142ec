/*
 * Fills an internal descriptor in place: each setter writes straight to an inherited field, and
 * build() returns this same object rather than a copy, so a setter called after build() changes
 * the descriptor already handed out.
 */
package com.pridaria.api.entity.instrument;

public class InternalInstrumentDescriptorBuilder extends InternalInstrumentDescriptor {

    public void setOfferId(String offerId) {
        this.offerId = offerId;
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


    public void setDxFeedSymbol(String dxFeedSymbol) {
        this.dxFeedSymbol = dxFeedSymbol;
    }

    public InternalInstrumentDescriptor build() {
        return this;
    }
}
