/*
 * Declares the calculation contract for one open position: its public price and profit fields, and
 * its used margin, either for a single position or for an array of positions in one call.
 */
package com.pridaria.api.tradingdata.calculators.openposition;

import com.pridaria.api.entity.openpositions.OpenPosition;
import com.pridaria.api.entity.openpositions.OpenPositionCalculatedFields;

public abstract interface IOpenPositionCalculator
{
  public abstract OpenPositionCalculatedFields calculatePublicFields(OpenPosition openPosition);
  
  public abstract OpenPositionCalculatedMarginFields calculateMarginFields(OpenPosition openPosition);
  
  public abstract OpenPositionCalculatedMarginFields[] calculateMarginFieldsForAll(OpenPosition[] openPositions);
}
