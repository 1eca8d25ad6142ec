/*
 * Sets the symbol, request id, offer id and error directly on the price feed message that build
 * then returns as itself.
 */
package com.pridaria.api.entity.messages.getpricefeed.impl;

public class GetPriceFeedMessageBuilder extends GetPriceFeedMessage {
  public void setSymbol(String symbol) {
    this.symbol = symbol;
  }

  public void setRequestId(String requestId) {
    this.requestId = requestId;
  }

  public void setOfferId(String offerId) {
    this.offerId = offerId;
  }

  public void setError(String error) {
    this.error = error;
  }

  public GetPriceFeedMessage build() {
    return this;
  }
}
