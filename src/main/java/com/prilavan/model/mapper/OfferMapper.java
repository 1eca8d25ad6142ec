/*
 * Converts a price offer into a database offer entity. It joins the offer with the instrument
 * found by offer id to add the symbol, precision, trading status, dividend, interest and
 * adjustment data, and it computes the spread in points.
 */
package com.prilavan.model.mapper;

import com.pridaria.api.entity.instrument.Instrument;
import com.pridaria.api.entity.offer.Offer;
import com.prilavan.db.entity.OfferEntity;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.model.mapper.core.IMapper;

import javax.inject.Inject;

public class OfferMapper implements IMapper<Offer, OfferEntity> {

    private final IForexConnectLiteHelper forexConnectLiteHelper;

    @Inject
    public OfferMapper(IForexConnectLiteHelper forexConnectLiteHelper) {
        this.forexConnectLiteHelper = forexConnectLiteHelper;
    }

    @Override
    public OfferEntity map(Offer data) {
        String offerId = data.getOfferId();
        // The instrument is used without a null check, so an offer whose id has no instrument
        // fails with an exception.
        Instrument instrument = forexConnectLiteHelper.getInstrumentManager().getInstrumentByOfferId(offerId);
        double bid = data.getBid();
        double ask = data.getAsk();
        double pointSize = instrument.getPointSize();

        // Spread is measured in points: ask 1.10025, bid 1.10010 and point size 0.0001 give 1.5. A
        // point size of 0 yields Infinity or NaN.
        double spread = (ask - bid) / pointSize;
        // The instrument type is stored as its decimal string form, and the offer time as epoch
        // milliseconds.
        return new OfferEntity(instrument.getSymbol(),
                bid,
                ask,
                data.getTime().getTime(),
                spread,
                data.getLow(),
                data.getHigh(),
                offerId,
                data.getPipCost(),
                pointSize,
                instrument.getFractionalPipSize(),
                instrument.getDigits(),
                instrument.getSubscriptionStatus(),
                instrument.getTradingStatus(),
                String.valueOf(instrument.getInstrumentType()),
                instrument.getDividendBuy(),
                instrument.getDividendSell(),
                data.getVolume(),
                instrument.getSortOrder(),
                instrument.getPriceStreamId(),
                instrument.getBidAdjustment(),
                instrument.getAskAdjustment(),
                instrument.getBuyInterest(),
                instrument.getSellInterest(),
                instrument.getBaseUnitSize());
    }
}
