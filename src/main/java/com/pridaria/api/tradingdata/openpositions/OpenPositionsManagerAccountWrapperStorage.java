/*
 * Holds per-account filtered views over one shared OpenPositionsManager. The base storage looks
 * objects up by account, and createManagerByAccount builds a new
 * OpenPositionsManagerWithAccountFilter over that shared manager for a given account.
 */
package com.pridaria.api.tradingdata.openpositions;

import com.pridaria.api.entity.accounts.AccountInfo;
import com.pridaria.api.tradingdata.AManagerAccountWrapperStorage;

public class OpenPositionsManagerAccountWrapperStorage extends AManagerAccountWrapperStorage {

    public static OpenPositionsManagerAccountWrapperStorage create(OpenPositionsManager openPositionsManager)
    {
        OpenPositionsManagerAccountWrapperStorage instance = new OpenPositionsManagerAccountWrapperStorage();
        instance.openPositionsManager = openPositionsManager;
        return instance;
    }

    protected OpenPositionsManager openPositionsManager;

    public OpenPositionsManagerAccountWrapperStorage() {
        super();
    }

    public OpenPositionsManagerWithAccountFilter get(AccountInfo account)
    {
        // The cast assumes the object stored for the account is the filter type that
        // createManagerByAccount returns.
        return (OpenPositionsManagerWithAccountFilter) getObjectByAccount(account);
    }

    @Override
    public OpenPositionsManagerWithAccountFilter createManagerByAccount(AccountInfo account)
    {
        return OpenPositionsManagerWithAccountFilter.createManagerWithAccountFilter(openPositionsManager, account);
    }
}
