package com.pridaria.api.interfaces.tradingsettings;

/**
 * "Market open change" event receiver interface.
 */
public interface IMarketOpenChangeListener {

    /**
     * This method is called when market status is changed.
     *
     * @param isMarketOpen true - indicates that market is open.
     */
    void onChange(boolean isMarketOpen);

}
