package com.pridaria.api.interfaces.tradingdata.openpositions;

import com.pridaria.api.entity.openpositions.OpenPositionInfo;

/**
 * "Open positions change" event receiver interface.
 */
public interface IOpenPositionChangeListener {

    /**
     * This method is called when new open position is added.
     *
     * @param openPositionInfo information about added open position.
     */
    void onAdd(OpenPositionInfo openPositionInfo);

    /**
     * This method is called when the state of open position is changed.
     *
     * @param openPositionInfo information about modified open position.
     */
    void onChange(OpenPositionInfo openPositionInfo);

    /**
     * This method is called when open position is removed.
     *
     * @param openPositionInfo information about removed open position.
     */
    void onDelete(OpenPositionInfo openPositionInfo);

    /**
     * This method indicates that Open Positions manager is refreshed.
     */
    void onRefresh();

}
