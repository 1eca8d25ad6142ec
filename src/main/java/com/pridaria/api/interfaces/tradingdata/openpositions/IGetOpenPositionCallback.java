package com.pridaria.api.interfaces.tradingdata.openpositions;

import com.pridaria.api.entity.openpositions.OpenPosition;

/**
 * The interface provides a possibility to perform an action when open position information is received.
 */
public interface IGetOpenPositionCallback {

    /**
     * This method is called when open position information is received.
     *
     * @param openPosition open position instance for the specified id.
     */
    void onOpenPositionReceived(OpenPosition openPosition);

}
