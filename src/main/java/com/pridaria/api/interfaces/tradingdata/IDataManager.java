/*
 * Adds a refresh call to the state and listener contract that IDataProvider defines.
 */
package com.pridaria.api.interfaces.tradingdata;

public interface IDataManager extends IDataProvider{
    /**
     * Refresh manager's data.
     */
    void refresh();
}
