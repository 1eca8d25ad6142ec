package com.pridaria.api.interfaces.tradingdata.openpositions;

import com.pridaria.api.entity.openpositions.OpenPosition;

/**
 * The interface provides a possibility to perform an action when open position snapshot is received.
 */
public interface IGetOpenPositionsSnapshotCallback {

    /**
     * This method is called when open positions snapshot is received.
     *
     * @param openPositions open position instances array.
     */
    void onOpenPositionsReceived(OpenPosition[] openPositions);

}
