/*
 * Contract for a price-history reply: the price items for a symbol, stream and timeframe, plus the
 * request id and an error text.
 */
package com.pridaria.api.entity.messages.getpricehistory;

import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.pricehistory.PriceHistoryItem;
import com.pridaria.api.entity.pricehistory.Timeframe;

public interface IGetPriceHistoryMessage extends IMessage {

  public PriceHistoryItem[] getPrices();
  public String getSymbol();
  public String getStream();
  public Timeframe getTimeframe();
  public String getRequestId(); 
  public String getError();

}
