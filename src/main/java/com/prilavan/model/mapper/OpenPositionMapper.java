/*
 * Builds the remote open-position model from an open position. It joins the instrument, offer and
 * account, and also the stop order when a stop is set, to add the symbol, digits, trailing
 * settings and a pip cost scaled to the position size. It returns null when no instrument matches
 * the offer id.
 */
package com.prilavan.model.mapper;

import com.pridaria.api.entity.accounts.Account;
import com.pridaria.api.entity.instrument.Instrument;
import com.pridaria.api.entity.offer.Offer;
import com.pridaria.api.entity.openpositions.OpenPosition;
import com.pridaria.api.entity.order.Order;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.OpenPositionModel;

import javax.inject.Inject;

public class OpenPositionMapper implements IMapper<OpenPosition, OpenPositionModel> {

    private final IForexConnectLiteHelper forexConnectLiteHelper;

    @Inject
    public OpenPositionMapper(IForexConnectLiteHelper forexConnectLiteHelper) {
        this.forexConnectLiteHelper = forexConnectLiteHelper;
    }

    @Override
    public OpenPositionModel map(OpenPosition position) {
        String offerId = position.getOfferId();
        Instrument instrument = forexConnectLiteHelper.getInstrumentManager().getInstrumentByOfferId(offerId);
        // Only the instrument is checked for null; the offer, account and stop order lookups below
        // are used directly.
        if (instrument == null) {
            return null;
        }
        // Trailing values default to 0 and stay there when the position has no stop rate.
        double trailingRange = 0;
        double trailingStep = 0;
        if (position.getStopRate() != 0) {
            // A non-zero stop rate is taken to mean a stop order exists, and that order's trail
            // rate and trail step supply the range and step.
            Order order = forexConnectLiteHelper.getOrdersManager().getOrderById(position.getStopOrderID());
            trailingRange = order.getTrailRate();
            trailingStep = order.getTrailStep();
        }

        Offer offer = forexConnectLiteHelper.getOffersManager().getOfferById(position.getOfferId());
        Account account = forexConnectLiteHelper.getAccountsManager().getAccountById(position.getAccountId());

        int baseUnitSize = forexConnectLiteHelper.getTradingSettingsProvider().getBaseUnitSize(instrument, account);
        // Same scaling as for closed positions: amount 5000, offer pip cost 0.1 and base unit 1000
        // give 0.5. The int divisor widens to double.
        double pipCost = (position.getAmount() * offer.getPipCost()) / baseUnitSize;

        // Arguments are positional, so trailing step comes before trailing range here; the flag is
        // true only for instrument type 1.
        OpenPositionModel model = new OpenPositionModel(position.getBuySell(),
                instrument.getSymbol(),
                position.getAmount(),
                position.getPLPips(),
                position.getOpenTime().getTime(),
                position.getOpenRate(),
                position.getCloseRate(),
                position.getTradeID(),
                offerId,
                position.getAccountId(),
                position.getAccountName(),
                position.getRolloverInterest(),
                position.getCommission(),
                position.getStopRate(),
                position.getLimitRate(),
                position.getLimitOrderID(),
                position.getStopOrderID(),
                trailingStep,
                trailingRange,
                position.getOpenOrderId(),
                position.getGrossPL(),
                position.getDividends(),
                instrument.getDigits(),
                instrument.getInstrumentType() == 1,
                pipCost);
        return model;
    }
}
