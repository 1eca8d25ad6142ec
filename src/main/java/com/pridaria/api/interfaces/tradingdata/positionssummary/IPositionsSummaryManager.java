package com.pridaria.api.interfaces.tradingdata.positionssummary;

import com.pridaria.api.entity.positionssummary.PositionsSummary;
import com.pridaria.api.interfaces.tradingdata.IDataManager;

/**
 * Positions summary manager.
 */
public interface IPositionsSummaryManager extends IDataManager {

    /**
     * This method gets positions summary for the specified ID.
     *
     * @param offerId ID of offer.
     *
     * @return positions summary for the specified ID.
     */
    PositionsSummary getPositionsSummary(String offerId);

    /**
     * This method gets all positions summary instances stored in Positions Summary manager.
     *
     * @return all positions summary instances stored in Positions Summary manager.
     */
    PositionsSummary[] getPositionsSummarySnapshot();

    /**
     * This method adds an "Positions summary change" event receiver.
     *
     * @param receiver an "Positions summary change" event receiver.
     */
    void subscribePositionsSummaryChange(IPositionsSummaryChangeListener receiver);

    /**
     * This method removes the "Positions summary change" event receiver.
     *
     * @param receiver a "Positions summary change" event receiver.
     */
    void unsubscribePositionsSummaryChange(IPositionsSummaryChangeListener receiver);

}
