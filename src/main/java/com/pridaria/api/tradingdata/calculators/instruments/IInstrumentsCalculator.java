/*
 * Empty marker interface with no members, implemented by InstrumentsCalculator.
 */
package com.pridaria.api.tradingdata.calculators.instruments;

public abstract interface IInstrumentsCalculator
{}
