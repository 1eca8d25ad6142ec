package com.pridaria.api.interfaces.tradingdata.closedpositions;

import com.pridaria.api.entity.closedpositions.ClosedPosition;
import com.pridaria.api.interfaces.tradingdata.IDataManager;

/**
 * Closed positions can be read one at a time by id, all at once as a snapshot, or followed live
 * through listeners; refresh and load state come from IDataManager.
 */
public interface IClosedPositionsManager extends IDataManager {


    /**
     * Gets closed position.
     *
     * @param id closed position Id
     * @return Closed position data.
     */
    ClosedPosition getClosedPosition(String id);

    /**
     * Gets closed position snapshot.
     *
     * @return Closed positions data.
     */
    ClosedPosition[] getClosedPositionsSnapshot();

    /**
     * Subscribe to closed position changes in real time (as they occur).
     *
     * @param listener Instance of listener.
     */
    void subscribeClosedPositionChange(IClosedPositionChangeListener listener);

    /**
     * Unsubscribe to closed position changes in real time.
     *
     * @param listener Instance of listener.
     */
    void unsubscribeClosedPositionChange(IClosedPositionChangeListener listener);
}
