package com.pridaria.api.interfaces.tradingdata.calculators;

import com.pridaria.api.entity.calculators.ConversionRateCalculatorResult;

/**
 * Do conversion calculations
 */
public interface IConversionRateCalculator {

    /**
     * Gets the conversion rate of a symbol
     *
     * @param symbol the symbol to get the conversion rate for
     * @param askOrBid get "ask", otherwise "bid"
     * @param amount   the amount to convert
     */
    ConversionRateCalculatorResult calculate(String symbol, boolean askOrBid, double amount);

    /**
     * Gets the conversion rate for a pair of symbols
     *
     * @param symbol1 the first currency symbol
     * @param symbol2 the second currency symbol
     * @param amount  the amount to convert
     */
    ConversionRateCalculatorResult calculatePair(String symbol1, String symbol2, double amount);
}
