/*
 * Derives display values for a public offer from its instrument: bid/ask and high/low shifted by
 * the instrument's adjustments, and further fields filled in by a pip-cost calculator. create
 * requires the instruments provider, the common calculator, the system settings and the pip-cost
 * calculator. The conversion rate calculator and the internal offers provider are attached
 * afterwards through setters and are only forwarded to the pip-cost calculator. Each method looks
 * up the instrument by the offer's id and falls back to unadjusted values or an empty result when
 * it is missing.
 */
package com.pridaria.api.tradingdata.calculators.offers;

import com.pridaria.api.entity.instrument.Instrument;
import com.pridaria.api.entity.offer.Offer;
import com.pridaria.api.entity.offer.calculated.OfferCalculatedFields;
import com.pridaria.api.entity.offer.calculated.OfferCalculatedFieldsBuilder;
import com.pridaria.api.entity.offer.calculated.OffersBidAskCalculated;
import com.pridaria.api.entity.offer.calculated.OffersHighLowCalculated;
import com.pridaria.api.interfaces.systemsettings.ISystemSettingsProvider;
import com.pridaria.api.interfaces.tradingdata.calculators.IConversionRateCalculator;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsProvider;
import com.pridaria.api.interfaces.tradingdata.offers.IInternalOffersProvider;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.tradingdata.calculators.common.ICommonCalculator;
import com.pridaria.api.tradingdata.calculators.offers.pipcost.IPipCostCalculator;

public class OffersCalculator implements IOffersCalculator {
    protected ICommonCalculator commonCalculator;
    /**
     * Not set by create; it stays null until setConversionRateCalculator is called, and
     * calculatePublicFields forwards whatever it holds.
     */
    protected IConversionRateCalculator conversionRateCalculator;
    protected IInstrumentsProvider instrumentsProvider;
    protected ISystemSettingsProvider systemSettingsProvider;
    /**
     * Like conversionRateCalculator, this is filled only by its setter and forwarded to
     * calcDefault as is.
     */
    protected IInternalOffersProvider internalOffersProvider;
    protected IPipCostCalculator pipCostCalculator;

    public static OffersCalculator create(IInstrumentsProvider instrProvider,
                                          ICommonCalculator commonCalc,
                                          ISystemSettingsProvider sProvider,
                                          IPipCostCalculator pipCostCalculator) {
        if (instrProvider == null) {
            LogManager.getLogger().error(
                    "OffersCalculator.create(): instrumentsProvider is not set");
            throw exception.create(2,
                    "instrumentsProvider is not set");
        }

        if (commonCalc == null) {
            LogManager.getLogger().error(
                    "OffersCalculator.create(): commonCalculator is not set");
            throw exception.create(2,
                    "commonCalculator is not set");
        }

        if (sProvider == null) {
            LogManager.getLogger().error(
                    "OffersCalculator.create(): systemSettingsProvider is not set");
            throw exception.create(2,
                    "systemSettingsProvider is not set");
        }

        if (pipCostCalculator == null) {
            LogManager.getLogger().error(
                    "OffersCalculator.create(): pipCostCalculator is not set");
            throw exception.create(2,
                    "pipCostCalculator is not set");
        }

        OffersCalculator offersStaticDataCalculator = new OffersCalculator();
        offersStaticDataCalculator.instrumentsProvider = instrProvider;
        offersStaticDataCalculator.commonCalculator = commonCalc;
        offersStaticDataCalculator.systemSettingsProvider = sProvider;
        offersStaticDataCalculator.pipCostCalculator = pipCostCalculator;

        return offersStaticDataCalculator;
    }

    /**
     * Rejects null, so this setter can replace the calculator but never clear it.
     */
    public void setConversionRateCalculator(
            IConversionRateCalculator crCalculator) {
        if (crCalculator == null) {
            LogManager
                    .getLogger()
                    .error(
                            "OffersCalculator.setConversionRateCalculator(): conversionRateCalculator is not set");
            throw exception.create(2,
                    "conversionRateCalculator is not set");
        }

        conversionRateCalculator = crCalculator;
    }

    public void setInternalOffersProvider(
            IInternalOffersProvider internalOffersProvider) {
        if (internalOffersProvider == null) {
            LogManager
                    .getLogger()
                    .error(
                            "OffersCalculator.setInternalOffersProvider(): internalOffersProvider is not set");
            throw exception.create(2,
                    "internalOffersProvider is not set");
        }

        this.internalOffersProvider = internalOffersProvider;
    }

    /**
     * A null offer yields a bid and ask of 0. With an instrument, each side gets its own
     * adjustment added, so a bid of 1.1000 with a bid adjustment of -0.0002 becomes 1.0998;
     * without an instrument the raw prices are kept.
     */
    public OffersBidAskCalculated calculateBidAsk(Offer publicOffer) {
        double bid = 0;
        double ask = 0;

        if (publicOffer != null) {
            Instrument instrument = instrumentsProvider
                    .getInstrumentByOfferId(publicOffer.getOfferId());
            if (instrument != null) {
                bid = publicOffer.getBid() + instrument.getBidAdjustment();
                ask = publicOffer.getAsk() + instrument.getAskAdjustment();
            } else {
                bid = publicOffer.getBid();
                ask = publicOffer.getAsk();
            }
        }

        return OffersBidAskCalculated.create(bid, ask);
    }

    /**
     * High is shifted by the ask adjustment and low by the bid adjustment, matching the sides used
     * in calculateBidAsk; a null offer gives 0 for both.
     */
    public OffersHighLowCalculated calculateHighLow(Offer publicOffer) {
        double high = 0;
        double low = 0;

        if (publicOffer != null) {
            Instrument instrument = instrumentsProvider
                    .getInstrumentByOfferId(publicOffer.getOfferId());
            if (instrument != null) {
                high = publicOffer.getHigh() + instrument.getAskAdjustment();
                low = publicOffer.getLow() + instrument.getBidAdjustment();
            } else {
                high = publicOffer.getHigh();
                low = publicOffer.getLow();
            }
        }

        return OffersHighLowCalculated.create(high, low);
    }

    /**
     * Fields are filled only by pipCostCalculator.calcDefault, which receives the builder along
     * with every dependency; a null offer or an unknown instrument returns whatever an untouched
     * builder builds.
     */
    public OfferCalculatedFields calculatePublicFields(Offer publicOffer) {
        OfferCalculatedFieldsBuilder builder = new OfferCalculatedFieldsBuilder();

        if (publicOffer != null) {
            Instrument instrument = instrumentsProvider
                    .getInstrumentByOfferId(publicOffer.getOfferId());
            if (instrument != null) {
                pipCostCalculator.calcDefault(commonCalculator,
                        systemSettingsProvider, conversionRateCalculator,
                        internalOffersProvider, builder, publicOffer, instrument);
            }
        }
        return builder.build();
    }
}
