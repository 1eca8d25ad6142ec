/*
 * Contract for a price-feed message: symbol, offer id, request id and error text.
 */
package com.pridaria.api.entity.messages.getpricefeed;

import com.pridaria.api.entity.messages.IMessage;

public interface IGetPriceFeedMessage extends IMessage {

  public String getSymbol();
  public String getRequestId();
  public String getOfferId();
  public String getError();

}
