/*
 * Declares margin calculation for one open position or for a whole array, each result holding a
 * trade ID, a used margin and a used margin aware value.
 */
package com.pridaria.api.tradingdata.calculators.openposition;

import com.pridaria.api.entity.openpositions.OpenPosition;

public abstract interface IOpenPositionMarginCalculator
{
  public abstract OpenPositionCalculatedMarginFields calculate(OpenPosition openPosition);
  
  public abstract OpenPositionCalculatedMarginFields[] calculateAll(OpenPosition[] openPositions);
}
