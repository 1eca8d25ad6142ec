/*
 * Picks the hedge margin percentage that applies to an account: the given percentage when the
 * hedge flag is "Y", otherwise zero.
 */
package com.pridaria.api.tradingdata.calculators.openposition;

import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.service.logger.LogManager;

public class MarginPercentHedgeCalculator
{
  public static double calculate(double hedgeMarginPct, String hedgeFlag)
  {
    // A null flag is not treated as "not Y": it is logged and an exception with code 2 is thrown.
    if (hedgeFlag == null)
    {
      LogManager.getLogger().error("MarginPercentHedgeCalculator.calculate(): hedgeFlag is not set");
      throw exception.create(2, "hedgeFlag is not set");
    }
    return (hedgeFlag != null) && (hedgeFlag.equals("Y")) ? hedgeMarginPct : 0.0D;
  }
}
