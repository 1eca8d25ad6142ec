package com.pridaria.api.interfaces.tradingdata.leverageprofilesmanager;

import com.pridaria.api.interfaces.tradingdata.IDataManager;

/**
 * Adds access to the used margin provider on top of IDataManager.
 */
public interface ILeverageProfilesManager extends IDataManager {

    /**
     * Get current used margin provider.
     *
     * @return Provider for params for calculating used margin.
     */
    IUsedMarginProvider getUsedMarginProvider();
}
