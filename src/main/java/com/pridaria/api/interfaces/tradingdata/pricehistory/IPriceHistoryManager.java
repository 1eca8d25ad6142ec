package com.pridaria.api.interfaces.tradingdata.pricehistory;

import com.pridaria.api.entity.pricehistory.Timeframe;

import java.util.Date;

/**
 * Price history manager allows getting historical prices.
 */
public interface IPriceHistoryManager {

    /**
     * This method makes a history prices request creating an internal
     * history response object for the specified parameters.
     *
     * @param instrument an instrument.
     * @param timeframe a timeframe.
     * @param dateFrom start date of history prices.
     * @param dateTo end date of history prices.
     * @param pageSize page size for history prices.
     * @param callback a callback for the request.
     *
     */
    void getPrices(String instrument, Timeframe timeframe,
            Date dateFrom, Date dateTo, int pageSize,
            IPriceHistoryManagerCallback callback);

    /**
     * This method checks if ask prices are available for the instrument.
     *
     * @param instrument an instrument
     * @return true, if ask prices are available for the instrument, false - otherwise.
     */
    boolean hasAskPrice(String instrument);
}
