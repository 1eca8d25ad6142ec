/*
 * Converts a PositionsSummary into a Summary by copying the summary's figures and adding the
 * instrument's digits, its type flag and a pip value for the position. The instrument and the
 * offer both come from the helper by the summary's offer id. The base unit size is taken for the
 * account whose id SharedPrefsUtil holds as current, not for an account carried by the summary.
 */
package com.prilavan.model.mapper;

import com.pridaria.api.entity.instrument.Instrument;
import com.pridaria.api.entity.offer.Offer;
import com.pridaria.api.entity.positionssummary.PositionsSummary;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.Summary;
import com.prilavan.util.SharedPrefsUtil;

import javax.inject.Inject;

public class SummaryMapper implements IMapper<PositionsSummary, Summary> {

    private final IForexConnectLiteHelper forexConnectLiteHelper;

    @Inject
    public SummaryMapper(IForexConnectLiteHelper forexConnectLiteHelper) {
        this.forexConnectLiteHelper = forexConnectLiteHelper;
    }

    @Override
    public Summary map(PositionsSummary data) {
        Instrument instrument = forexConnectLiteHelper.getInstrumentManager()
                .getInstrumentByOfferId(data.getOfferId());
        Offer offer = forexConnectLiteHelper.getOffersManager()
                .getOfferById(data.getOfferId());
        // The current account is read each time map runs, so the same summary gets a pip value
        // based on whichever account is selected at that moment.
        int baseUnitSize = forexConnectLiteHelper.getTradingSettingsProvider()
                .getBaseUnitSize(instrument,
                        forexConnectLiteHelper.getAccountsManager()
                                .getAccountById(
                                        SharedPrefsUtil.getInstance().getCurrentAccountId()));
        // pip cost is given per base unit, scale it to the position amount
        double pipValue = data.getAmount() * offer.getPipCost() / baseUnitSize;

        // Example: amount 5000, pip cost 0.2 and base unit size 1000 give a pipValue of 1.0. An
        // instrument type of 1 becomes true in the flag, and any other type becomes false.
        Summary summary = new Summary(data.getInstrument(), data.getAmount(),
                data.getNetPL(), data.getBuyAvgOpen(), data.getBuyClose(),
                data.getSellAvgOpen(), data.getSellClose(),
                data.getSortOrder(), data.getOfferId(),
                data.getGrossPL(), data.getBuyAmount(),
                data.getBuyGrossPL(), data.getSellAmount(),
                data.getSellGrossPL(), data.getDividends(),
                instrument.getDigits(), instrument.getInstrumentType() == 1, pipValue);

        return summary;
    }
}
