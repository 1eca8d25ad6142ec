/*
 * Price-history callback from the trading API that also stores a last date, which can be set
 * directly as a Calendar or through a period and count.
 */
package com.prilavan.domain.api_core.fc_lite.listeners.abstraction;

import com.pridaria.api.interfaces.tradingdata.pricehistory.IPriceHistoryManagerCallback;

import java.util.Calendar;

public interface IFCPriceHistoryManagerCallback extends IPriceHistoryManagerCallback {
    void setLastDate(Calendar date);
    void setLastDate(int period, int count);
    Calendar getLastDate();
}
