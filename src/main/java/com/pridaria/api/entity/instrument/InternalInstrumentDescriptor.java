/*
 * Extends the instrument descriptor with a feed symbol and can turn an internal descriptor back
 * into a plain one.
 */
package com.pridaria.api.entity.instrument;

public class InternalInstrumentDescriptor extends InstrumentDescriptor {
    protected String dxFeedSymbol = null;

    public String getDxFeedSymbol() {
        return dxFeedSymbol;
    }

    /**
     * Copies offer id, symbol, sort order, price stream id and subscription status into a fresh
     * InstrumentDescriptorBuilder; the feed symbol is not carried over.
     */
    public static InstrumentDescriptor createInstrumentDescriptor(InternalInstrumentDescriptor internalInstrumentDescriptor) {
        InstrumentDescriptorBuilder builder = new InstrumentDescriptorBuilder();

        builder.setOfferId(internalInstrumentDescriptor.getOfferId());
        builder.setSymbol(internalInstrumentDescriptor.getSymbol());
        builder.setSortOrder(internalInstrumentDescriptor.getSortOrder());
        builder.setPriceStreamId(internalInstrumentDescriptor.getPriceStreamId());
        builder.setSubscriptionStatus(internalInstrumentDescriptor.getSubscriptionStatus());

        return builder.build();
    }
}
