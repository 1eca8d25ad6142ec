/*
 * Contract for reporting one base unit size as an int.
 */
package com.pridaria.api.tradingdata.calculators.common;

public interface ICommonCalculator {
    public abstract int getBaseUnitSize();
}
