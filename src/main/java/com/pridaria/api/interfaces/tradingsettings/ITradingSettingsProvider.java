package com.pridaria.api.interfaces.tradingsettings;

import com.pridaria.api.entity.accounts.Account;
import com.pridaria.api.entity.instrument.Instrument;

import java.util.Date;

/**
 * Trading settings keyed by instrument and account; it also reports whether the market is open and
 * notifies listeners of changes.
 */
public interface ITradingSettingsProvider {

    int getBaseUnitSize(Instrument instrument, Account account);

    String[] getCrossSymbols(String symbol, Account account);

    String getFinancialDate(Date date, String inputFinancialDay);

    /**
     * Maximum and minimum quantities take both instrument and account, so limits can differ
     * between accounts.
     */
    int getMaxQuantity(Instrument instrument, Account account);

    int getMinQuantity(Instrument instrument, Account account);

    int getPipCostAmount(Instrument instrument);

    String getStartFinancialDay(String symbol);

    /**
     * This method gets if market is open.
     *
     * @return true - indicates that market is open.
     */
    boolean isMarketOpen();

    /**
     * This method adds an "Market open change" event receiver.
     *
     * @param receiver an "Market open change" event receiver.
     */
    void subscribeMarketOpenChange(IMarketOpenChangeListener receiver);

    /**
     * This method removes the "Market open change" event receiver.
     *
     * @param receiver an "Market open change" event receiver.
     */
    void unsubscribeMarketOpenChange(IMarketOpenChangeListener receiver);
}
