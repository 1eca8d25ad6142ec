package com.pridaria.api.tradingdata.calculators.offers.pipcost;

/**
 * PipCost calculation steps executor class
 */
public class PipCostCalculatorStep {
  
  /**
   * calculate default pip cost
   * @param builder pip cost calculator step data
   * @return true if success, false - otherwise 
   */
  public boolean calculate(PipCostCalculatorStepData builder) {
    // The default reports no success, so a step that does not override this is passed over.
    return false;
  }
}
