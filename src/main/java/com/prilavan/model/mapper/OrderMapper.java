/*
 * Builds an OrderModel from an Order and adds data looked up through the helper: the instrument
 * for the order's offer, the offer's pip cost, and the base unit size for the order's account. The
 * instrument lookup runs first and gates the rest, so an order whose offer has no instrument
 * yields null instead of a model.
 */
package com.prilavan.model.mapper;

import com.pridaria.api.entity.instrument.Instrument;
import com.pridaria.api.entity.offer.Offer;
import com.pridaria.api.entity.order.Order;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.model.builder.RateType;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.OrderModel;

import javax.inject.Inject;

public class OrderMapper implements IMapper<Order, OrderModel> {

    private final IForexConnectLiteHelper forexConnectLiteHelper;

    @Inject
    public OrderMapper(IForexConnectLiteHelper forexConnectLiteHelper) {
        this.forexConnectLiteHelper = forexConnectLiteHelper;
    }


    @Override
    public OrderModel map(Order data) {
        String offerId = data.getOfferId();
        Instrument instrument = forexConnectLiteHelper.getInstrumentManager()
                .getInstrumentByOfferId(offerId);
        // Callers get null here, and ListMapper would keep that null as a list element.
        if (instrument == null) {
            return null;
        }
        Offer offer = forexConnectLiteHelper.getOffersManager()
                .getOfferById(data.getOfferId());
        // The account comes from the order itself, so the base unit size follows the order's
        // account rather than any currently selected one.
        int baseUnitSize = forexConnectLiteHelper.getTradingSettingsProvider()
                .getBaseUnitSize(instrument,
                        forexConnectLiteHelper.getAccountsManager()
                                .getAccountById(data.getAccountId()));
        // pip cost is given per base unit, scale it to the order amount
        double pipValue = data.getAmount() * offer.getPipCost() / baseUnitSize;
        // Example: amount 10000, pip cost 0.1 and base unit size 1000 give a pipValue of 1.0. A
        // rateMax of 1.1050 and a rateMin of 1.1040 give a range of 0.0010, whichever of the two
        // is larger.
        OrderModel model = new OrderModel(data.getBuySell(), data.getAmount(),
                data.getRate(), data.getOrderId(), data.getStatusTime().getTime(),
                data.getStatus(), data.getTimeInForce(), data.getTradeId(), data.getOfferId(),
                data.getAccountName(), data.getType(), data.getStop(),
                data.getLimit(), data.getAccountId(),
                data.getStopOrderId(), data.getLimitOrderId(),
                data.getStopTrailStep(), data.getStopTrailRate(),
                data.getContingencyType(), data.getContingentOrderID(),
                data.getTrailRate(), data.getTrailStep(),
                parseRateType(data.getTypeStop()),
                parseRateType(data.getTypeLimit()), data.getExpireDate().getTime(),
                Math.abs(data.getRateMax() - data.getRateMin()), instrument.getDigits(),
                instrument.getSymbol(), instrument.getPointSize(),
                instrument.getInstrumentType() == 1, instrument.getFractionalPipSize(),
                pipValue, data.getPegOffset());

        return model;
    }

    /**
     * Codes 1 to 3 each pick a rate kind, and any other code falls to RATE_NONE, so the stop and
     * limit types are never null.
     */
    private RateType parseRateType(int rateType) {
        switch (rateType) {
        case 1:
            return RateType.RATE_NON_PEGGED;
        case 2:
            return RateType.RATE_PEGGED_CLOSE;
        case 3:
            return RateType.RATE_PEGGED_OPEN;
        default:
            return RateType.RATE_NONE;
        }
    }

}
