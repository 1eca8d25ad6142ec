/*
 * Typed wrapper over the luaxstdlib list that holds PriceHistoryItem values. get casts each
 * element, set and add accept only that type, and toArray copies the elements by index into a new
 * array sized to the list's length.
 */
package com.pridaria.api.entity.messages.getpricehistory.impl;

import com.pridaria.api.entity.pricehistory.PriceHistoryItem;

public class PriceHistoryList extends com.pridaria.api.luaxstdlib.list     {  public com.pridaria.api.entity.pricehistory.PriceHistoryItem get(int index) {    return (com.pridaria.api.entity.pricehistory.PriceHistoryItem)super.get(index);  }  public void set(int index, PriceHistoryItem value) {    super.set(index, value);  }  public void add(PriceHistoryItem value) {    super.add(value);  }  public PriceHistoryItem[] toArray() {    PriceHistoryItem[] array = new PriceHistoryItem[super.length()];    for(int i=0;i<=super.length() - 1;i++) {      array[i] = (PriceHistoryItem)super.get(i);    }    return array;  } };
