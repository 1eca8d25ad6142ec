/*
 * Builds the remote closed-position model from a closed position. It pulls the instrument, offer
 * and account from the helper's managers to add the symbol, the digits and a pip cost scaled to
 * the position amount.
 */
package com.prilavan.model.mapper;

import com.pridaria.api.entity.accounts.Account;
import com.pridaria.api.entity.closedpositions.ClosedPosition;
import com.pridaria.api.entity.instrument.Instrument;
import com.pridaria.api.entity.offer.Offer;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.ClosePositionModel;

import javax.inject.Inject;

public class ClosedPositionMapper implements IMapper<ClosedPosition, ClosePositionModel> {


    private final IForexConnectLiteHelper forexConnectLiteHelper;

    @Inject
    public ClosedPositionMapper(IForexConnectLiteHelper forexConnectLiteHelper) {
        this.forexConnectLiteHelper = forexConnectLiteHelper;
    }

    @Override
    public ClosePositionModel map(ClosedPosition closedPosition) {
        // Instrument and offer both come from the position's offer id, and the account from its
        // account id; none is null-checked before use.
        Instrument instrument = forexConnectLiteHelper.getInstrumentManager().getInstrumentByOfferId(closedPosition.getOfferId());
        Offer offer = forexConnectLiteHelper.getOffersManager().getOfferById(closedPosition.getOfferId());
        Account account = forexConnectLiteHelper.getAccountsManager().getAccountById(closedPosition.getAccountId());
        int baseUnitSize = forexConnectLiteHelper.getTradingSettingsProvider().getBaseUnitSize(instrument, account);
        // Pip cost scales the offer's pip cost by amount over base unit size: amount 20000, offer
        // pip cost 0.1 and base unit 1000 give 2.0. The int divisor is widened to double, so a
        // base unit of 0 gives Infinity or NaN.
        double pipCost = (closedPosition.getAmount() * offer.getPipCost()) / baseUnitSize;

        // Times go in as epoch milliseconds, and the flag is true only when the instrument type
        // equals 1.
        ClosePositionModel model = new ClosePositionModel(closedPosition.getBuySell(),
                instrument.getSymbol(),
                closedPosition.getAmount(),
                closedPosition.getPLPips(),
                closedPosition.getOpenTime().getTime(),
                closedPosition.getCloseTime().getTime(),
                closedPosition.getOpenRate(),
                closedPosition.getCloseRate(),
                closedPosition.getTradeID(),
                closedPosition.getOfferId(),
                closedPosition.getAccountName(),
                closedPosition.getRolloverInterest(),
                closedPosition.getCommission(),
                closedPosition.getGrossPL(),
                closedPosition.getDividends(),
                closedPosition.getAccountId(),
                instrument.getDigits(),
                instrument.getInstrumentType() == 1,
                pipCost);
        return model;
    }
}
