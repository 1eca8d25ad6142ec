package com.pridaria.api.interfaces.tradingdata.positionssummary;

/**
 * "Positions summary change" event receiver interface.
 */
public interface IPositionsSummaryChangeListener {

    /**
     * This method is called when a new positions summary is added.
     *
     * @param offerId ID of offer.
     */
    void onAdd(String offerId);

    /**
     * This method is called when the state of positions summary is changed.
     *
     * @param offerId ID of offer.
     */
    void onChange(String offerId);

    /**
     * This method is called when a positions summary is removed.
     *
     * @param offerId ID of offer.
     */
    void onDelete(String offerId);

    /**
     * This method is called when Positions Summary manager is refreshed.
     */
    void onRefresh();

}
