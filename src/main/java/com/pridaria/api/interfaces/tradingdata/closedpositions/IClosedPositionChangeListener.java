package com.pridaria.api.interfaces.tradingdata.closedpositions;

import com.pridaria.api.entity.closedpositions.ClosedPositionInfo;

/**
 * Declares add and change events but no delete; onRefresh signals that the whole set was reloaded.
 */
public interface IClosedPositionChangeListener {

    /**
     * Called when closed position data was changed.
     *
     * @param updatedClosedPosition Updated closed position data.
     */
    void onChange(ClosedPositionInfo updatedClosedPosition);

    /**
     * Called when closed position data was added.
     *
     * @param updatedClosedPosition Updated closed position data.
     */
    void onAdd(ClosedPositionInfo updatedClosedPosition);

    /**
     * Called when manager data was refreshed, reloaded or refilled.
     */
    void onRefresh();

}
