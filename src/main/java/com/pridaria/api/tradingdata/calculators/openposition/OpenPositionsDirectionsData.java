/*
 * Keeps running buy and sell lot totals for one account and offer, starting at zero; each addLots
 * call adds to exactly one side.
 */
package com.pridaria.api.tradingdata.calculators.openposition;

public class OpenPositionsDirectionsData
{
  protected int buyLots = 0;
  protected int sellLots = 0;
  
  public int getAllBuyLots()
  {
    return this.buyLots;
  }
  
  public int getAllSellLots()
  {
    return this.sellLots;
  }
  
  public void addLots(int lots, boolean isBuy)
  {
    if (isBuy) {
      this.buyLots += lots;
    } else {
      this.sellLots += lots;
    }
  }
}
