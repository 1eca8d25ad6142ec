/*
 * Concrete price-feed message with getters only; its fields are protected, so only subclasses or
 * code in the same package can set them.
 */
package com.pridaria.api.entity.messages.getpricefeed.impl;

import com.pridaria.api.entity.messages.getpricefeed.IGetPriceFeedMessage;

public class GetPriceFeedMessage implements IGetPriceFeedMessage { 
  
  protected String symbol = null;
  protected String requestId = null;
  protected String error = null;
  protected String offerId = null;

  public String getSymbol() {
    return this.symbol;
  }

  public String getRequestId() {
    return this.requestId;
  }

  public String getOfferId() {
    return this.offerId;
  }

  public String getError() {
    return this.error;
  }
  
  /**
   * Fixed type tag for this message kind.
   */
  public String getType() {
    return "PriceFeed";
  }
}
