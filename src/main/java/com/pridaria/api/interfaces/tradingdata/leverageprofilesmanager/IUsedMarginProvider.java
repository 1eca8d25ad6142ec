package com.pridaria.api.interfaces.tradingdata.leverageprofilesmanager;

/**
 * get returns null when no descriptor matches, while find returns an empty array, so null checks
 * apply only to get. get takes instrumentName before accountCurrency.
 */
public interface IUsedMarginProvider {
    /**
     * Returns MarginDescriptor, which is needed for calculating UsedMarginProvider.
     *
     * @param accountCurrency Target currency to calculate to.
     * @param instrumentName  instrument name
     * @return Descriptor or null if descriptor not found.
     */
    IMarginDescriptor get(String instrumentName, String accountCurrency);

    /**
     * Find MarginDescriptor, which is needed for calculating UsedMarginProvider.
     *
     * @param instrumentName Instrument name
     * @return found list of params or empty array.
     */
    IMarginDescriptor[] find(String instrumentName);
}
