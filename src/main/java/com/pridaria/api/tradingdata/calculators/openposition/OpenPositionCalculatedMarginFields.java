/*
 * Holds the margin result for one trade: its trade ID, its used margin and its used margin aware
 * value. The calculators build every result through create, including all-zero results when no
 * margin applies, such as a null position with an empty trade ID.
 */
package com.pridaria.api.tradingdata.calculators.openposition;

public class OpenPositionCalculatedMarginFields
{
  protected double usedMargin = 0.0D;
  protected double usedMarginAware = 0.0D;
  protected String tradeId = "";
  
  public String getTradeId()
  {
    return this.tradeId;
  }
  
  public double getUsedMargin()
  {
    return this.usedMargin;
  }
  
  public double getUsedMarginAware()
  {
    return this.usedMarginAware;
  }
  
  public static OpenPositionCalculatedMarginFields create(String tradeId, double usedMargin, double usedMarginAware)
  {
    OpenPositionCalculatedMarginFields fields = new OpenPositionCalculatedMarginFields();
    fields.usedMargin = usedMargin;
    fields.usedMarginAware = usedMarginAware;
    fields.tradeId = tradeId;
    return fields;
  }
}
