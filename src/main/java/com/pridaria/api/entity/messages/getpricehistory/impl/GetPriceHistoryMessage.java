/*
 * Price-history reply that stores its items in a PriceHistoryList and exposes them as an array.
 * GetPriceHistoryMessageBuilder subclasses it to set the remaining fields.
 */
package com.pridaria.api.entity.messages.getpricehistory.impl;

import com.pridaria.api.entity.messages.getpricehistory.IGetPriceHistoryMessage;
import com.pridaria.api.entity.pricehistory.PriceHistoryItem;
import com.pridaria.api.entity.pricehistory.Timeframe;

public class GetPriceHistoryMessage implements IGetPriceHistoryMessage { 
  
  /**
   * The list starts empty, so getPrices returns a zero-length array instead of null when no items
   * have been added.
   */
  protected PriceHistoryList priceHistoryList = new PriceHistoryList();
  protected String symbol = null;
  protected String stream = null;
  protected Timeframe timeframe = null;
  protected String requestId = null;
  protected String error = null;

  /**
   * Each call allocates a new array from the list's current contents.
   */
  public PriceHistoryItem[] getPrices() {
    return this.priceHistoryList.toArray();
  }

  public String getSymbol() {
    return this.symbol;
  }

  public String getStream() {
    return this.stream;
  }

  public Timeframe getTimeframe() {
    return this.timeframe;
  }

  public String getRequestId() {
    return this.requestId;
  }

  public String getError() {
    return this.error;
  }
  
  public String getType() {
    return "PriceHistory";
  }
}
