package com.pridaria.api.interfaces.tradingdata.openpositions;

import com.pridaria.api.entity.openpositions.OpenPosition;
import com.pridaria.api.entity.openpositions.RawOpenPosition;
import com.pridaria.api.interfaces.tradingdata.IDataManager;

/**
 * Open Positions manager.
 */
public interface IOpenPositionsManager extends IDataManager {

    /**
     * This method gets number of open positions received for the current session.
     *
     * @return number of open positions received for the current session.
     */
    int getCount();

    /**
     * This method gets open position for the specified order id.
     *
     * @param orderId open position order id.
     *
     * @return open position for the specified order id.
     */
    OpenPosition getOpenPosition(String orderId);

    /**
     * This method gets all open position order ids stored in Open Positions manager.
     *
     * @return all open position order ids stored in Open Positions manager.
     */
    String[] getOpenPositionIds();

    /**
     * This method gets all open position instances stored in Open Positions manager.
     *
     * @return all open position instances stored in Open Positions manager.
     */
    OpenPosition[] getOpenPositionsSnapshot();

    /**
     * This method gets open raw position for the specified order id. Use it if want to get raw data without calculation.
     *
     * @param tradeId open raw position order id.
     *
     * @return raw open position for the specified order id.
     */
    RawOpenPosition getRawOpenPosition(String tradeId);

    /**
     * This method gets all raw open position instances stored in Open Positions manager. Use it if want to get raw data without calculation.
     *
     * @return all raw open position instances stored in Open Positions manager.
     */
    RawOpenPosition[] getRawOpenPositionsSnapshot();

    /**
     * This method adds an "Open positions change" event receiver.
     *
     * @param receiver an "Open positions change" event receiver.
     */
    void subscribeOpenPositionChange(IOpenPositionChangeListener receiver);

    /**
     * This method removes the "Open positions change" event receiver.
     *
     * @param receiver the "Open positions change" event receiver.
     */
    void unsubscribeOpenPositionChange(IOpenPositionChangeListener receiver);

}
