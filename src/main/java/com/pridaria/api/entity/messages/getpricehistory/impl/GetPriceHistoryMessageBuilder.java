/*
 * Mutable builder that fills the protected fields of GetPriceHistoryMessage. Because build returns
 * the builder itself, the built message is the same object, and any later setter call still
 * changes it.
 */
package com.pridaria.api.entity.messages.getpricehistory.impl;

import com.pridaria.api.entity.pricehistory.PriceHistoryItem;
import com.pridaria.api.entity.pricehistory.Timeframe;
import com.pridaria.api.luaxstdlib.stdlib;

public class GetPriceHistoryMessageBuilder extends GetPriceHistoryMessage {

  public GetPriceHistoryMessageBuilder() {
    this.priceHistoryList = new PriceHistoryList();
  }
  
  public void addPriceHistory(PriceHistoryItem priceHistoryItem) {
    this.priceHistoryList.add(priceHistoryItem);
  }

  /**
   * Appends each item of src in index order; if src is null, the method only prints a notice and
   * adds nothing.
   */
  public void addPriceHistoryList(PriceHistoryList src) {
    if( src == null ) {
      stdlib.print("src == nil");
    }

    if( src != null ) {
      // Runs from 0 to length minus 1, so an empty src gives no iterations.
      for(int __i=0; __i<=src.length() - 1; __i++) {
        int i=(int)__i;
        this.priceHistoryList.add(src.get(i));
      }
    }
  }

  public void setStream(String stream) {
    this.stream = stream;
  }

  public void setTimeframe(Timeframe timeframe) {
    this.timeframe = timeframe;
  }

  public void setSymbol(String symbol) {
    this.symbol = symbol;
  }

  public void setRequestId(String requestId) {
    this.requestId = requestId;
  }

  public void setError(String error) {
    this.error = error;
  }

  public GetPriceHistoryMessage build() {
    return this;
  }
}
