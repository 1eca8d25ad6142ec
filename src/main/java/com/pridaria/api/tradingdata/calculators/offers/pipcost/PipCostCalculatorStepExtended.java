package com.pridaria.api.tradingdata.calculators.offers.pipcost;

import com.pridaria.api.entity.calculators.ConversionRateCalculatorResult;

/**
 * PipCost calculation steps executor class
 */
public class PipCostCalculatorStepExtended extends PipCostCalculatorStep {
  /**
   * @param pipCostCalculatorStepData contains all information needed for cross pip cost calculation
   * @return ConversionRateCalculatorResult result
   */
  public ConversionRateCalculatorResult 
  getConversionRateResult(PipCostCalculatorStepData pipCostCalculatorStepData) {
    // Case steps must override this. Both common cross steps call isCalculated() on the result
    // without a null check.
    return null;
  }
  
  /**
   * @return cross type
   */
  public int getCrossType() {
    // 0 is also the direct-case cross type, so subclasses must override this as well.
    return 0;
  }
}
