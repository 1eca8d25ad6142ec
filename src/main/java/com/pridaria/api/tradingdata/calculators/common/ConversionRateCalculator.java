/*
 * Converts a rate through currency pairs using the mid price of each pair's internal offer.
 * calculate resolves one symbol: when both the instrument and the internal offer exist, it
 * multiplies or divides the incoming rate by the mid and marks the result calculated; otherwise it
 * returns the incoming rate unmarked. calculatePair chains these steps from a currency through a
 * major currency to the system base currency, trying the direct and then the inverted symbol at
 * each hop. create checks each provider for null before storing it.
 */
package com.pridaria.api.tradingdata.calculators.common;

import com.pridaria.api.entity.calculators.ConversionRateCalculatorResult;
import com.pridaria.api.entity.instrument.Instrument;
import com.pridaria.api.entity.offer.Offer;
import com.pridaria.api.entity.offer.calculated.OffersBidAskCalculated;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.systemsettings.ISystemSettingsProvider;
import com.pridaria.api.interfaces.tradingdata.calculators.IConversionRateCalculator;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsProvider;
import com.pridaria.api.interfaces.tradingdata.offers.IInternalOffersProvider;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.utils.SymbolNameGenerator;

public class ConversionRateCalculator implements IConversionRateCalculator {

    protected IInstrumentsProvider instrumentsProvider;
    protected IInternalOffersProvider offersProvider;
    /**
     * Taken from LogManager in create and used only for the debug line in calculate.
     */
    protected ILogger logger;
    protected ISystemSettingsProvider systemSettingsProvider;

    public static IConversionRateCalculator create(
            ISystemSettingsProvider sysSettProvider,
            IInternalOffersProvider offersProvider,
            IInstrumentsProvider instrumentsProvider) {
        if (sysSettProvider == null) {
            LogManager.getLogger().error(
                    "ConversionRateCalculator.create(): systemSettingsProvider is not set");
            throw exception.create(2,
                    "systemSettingsProvider is not set");
        }
        if (offersProvider == null) {
            LogManager.getLogger().error(
                    "ConversionRateCalculator.create(): offersProvider is not set");
            throw exception.create(2,
                    "offersProvider is not set");
        }
        if (instrumentsProvider == null) {
            LogManager
                    .getLogger()
                    .error(
                            "ConversionRateCalculator.create(): instrumentsProvider is not set");
            throw exception.create(2,
                    "instrumentsProvider is not set");
        }
        ConversionRateCalculator conversionRateCalculator = new ConversionRateCalculator();
        conversionRateCalculator.systemSettingsProvider = sysSettProvider;
        conversionRateCalculator.offersProvider = offersProvider;
        conversionRateCalculator.instrumentsProvider = instrumentsProvider;

        conversionRateCalculator.logger = LogManager.getLogger();

        return conversionRateCalculator;
    }

    public ConversionRateCalculatorResult calculate(String symbol, boolean root,
                                                    double conversionRate) {
        if (symbol == null) {
            LogManager.getLogger().error(
                    "ConversionRateCalculator.calculate(): symbol is not set");
            throw exception.create(2,
                    "symbol is not set");
        }
        ConversionRateCalculatorResult calculatorResult = new ConversionRateCalculatorResult();

        // Seeding the result with the input rate means every early return carries that rate
        // unchanged, which lets calculatePair hand a failed step's rate to its next attempt.
        calculatorResult.setConversionRate(conversionRate);

        Instrument instrument = instrumentsProvider
                .getInstrumentBySymbol(symbol);
        if (instrument == null) {
            return calculatorResult;
        }

        Offer internalOffer = offersProvider
                .getInternalOfferById(instrument.getOfferId());
        if (internalOffer == null) {
            return calculatorResult;
        }
        OffersBidAskCalculated ask_bid = offersProvider
                .calculateBidAsk(internalOffer);
        // Mid price of the bid and ask returned by the offers provider; for example, bid 1.0998
        // and ask 1.1002 give 1.1000.
        double avg = (ask_bid.getAsk() + ask_bid
                .getBid()) / 2.0;

        // With root the rate is multiplied by the mid (2 × 1.1 = 2.2); otherwise it is divided (2
        // / 1.1 ≈ 1.818), which calculatePair uses for inverted symbols.
        if (root) {
            calculatorResult.setConversionRate(avg * conversionRate);
        } else {
            calculatorResult.setConversionRate(conversionRate / avg);
        }

        logger.debug("ConversionRateCalculator. instrument: "
                + instrument.getSymbol() + ", subscr status: "
                + instrument.getSubscriptionStatus() + ", rate: "
                + calculatorResult.getConversionRate());

        // Only this path sets the flag, and calculatePair relies on it to decide between returning
        // a result and trying the next symbol.
        calculatorResult
                .setCalculated(true);

        calculatorResult.setOfferId(internalOffer.getOfferId());
        calculatorResult.setSymbol(symbol);

        return calculatorResult;
    }

    /**
     * Converts rate from currency to the base currency via majorCurrency. It first tries
     * currency/major (multiply); on success it tries major/base (multiply) and then base/major
     * (divide). On failure it tries the inverted major/currency (divide) and, if that succeeds,
     * the same two base hops. Example: rate 1, a currency/major mid of 0.5 and a major/base mid of
     * 2 give 0.5 and then 1.0. The first base hop that resolves is returned.
     */
    public ConversionRateCalculatorResult calculatePair(String currency,
                                                        String majorCurrency, double rate) {
        validateCalculatePairCall(currency, majorCurrency);

        String baseCurrency = systemSettingsProvider.getBaseCurrency();

        ConversionRateCalculatorResult conversionRate = calculate(SymbolNameGenerator
                .generate(currency, majorCurrency), true, rate);

        ConversionRateCalculatorResult baseCurrConvRate;
        if (conversionRate.isCalculated()) {
            baseCurrConvRate = calculate(SymbolNameGenerator
                    .generate(majorCurrency, baseCurrency), true, conversionRate.getConversionRate());
            if (baseCurrConvRate.isCalculated()) {
                return baseCurrConvRate;
            }
            // The major/base attempt failed, so its rate is still the first hop's result, and the
            // inverted symbol divides that value.
            baseCurrConvRate = calculate(SymbolNameGenerator.generate(
                    baseCurrency, majorCurrency), false, baseCurrConvRate.getConversionRate());
            if (baseCurrConvRate.isCalculated()) {
                return baseCurrConvRate;
            }
        } else {
            // The failed first lookup returned the input rate unchanged, so the inverted symbol
            // divides the original rate.
            baseCurrConvRate = calculate(SymbolNameGenerator.generate(
                    majorCurrency, currency), false, conversionRate.getConversionRate());
            if (baseCurrConvRate.isCalculated()) {
                ConversionRateCalculatorResult curr = calculate(SymbolNameGenerator
                        .generate(majorCurrency, baseCurrency), true, baseCurrConvRate.getConversionRate());
                if (curr.isCalculated()) {
                    return curr;
                }
                baseCurrConvRate = calculate(SymbolNameGenerator.generate(
                        baseCurrency, majorCurrency), false, curr.getConversionRate());
                if (baseCurrConvRate.isCalculated()) {
                    return baseCurrConvRate;
                }
            }
        }

        // Reached when no chain gets to the base currency; the rate is whatever the last attempt
        // carried, and the flag is explicitly cleared.
        baseCurrConvRate.setCalculated(false);

        return baseCurrConvRate;
    }

    protected void validateCalculatePairCall(String currency,
                                             String majorCurrency) {
        if (currency == null) {
            LogManager.getLogger().error(
                    "ConversionRateCalculator.calculatePair(): currency is not set");
            throw exception.create(2,
                    "currency is not set");
        }
        if (majorCurrency == null) {
            LogManager.getLogger().error(
                    "ConversionRateCalculator.calculatePair(): majorCurrency is not set");
            throw exception.create(2,
                    "majorCurrency is not set");
        }
    }
}
