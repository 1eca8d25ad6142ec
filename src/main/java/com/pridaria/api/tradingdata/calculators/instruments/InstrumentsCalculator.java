/*
 * Implements the empty calculator interface with fixed results: both interest hooks give 0.0, and
 * calculateFields gives null for any instrument passed in.
 */
package com.pridaria.api.tradingdata.calculators.instruments;

import com.pridaria.api.entity.instrument.Instrument;

public class InstrumentsCalculator
  implements IInstrumentsCalculator
{
  protected double calcSellInterest()
  {
    return 0.0D;
  }
  
  protected double calcBuyInterest()
  {
    return 0.0D;
  }
  
  public Instrument calculateFields(Instrument instrument)
  {
    return null;
  }
}
