/*
 * Mutable holder of three doubles for one offer: emr plus buy and sell roll values, all required
 * by the constructor.
 */
package com.prilavan.model.local;

public class OfferDetails {

    private double emr;

    private double rollBuy;

    private double rollSell;

    /**
     * Values are not checked, so negative or NaN values are stored unchanged.
     */
    public OfferDetails(final double emr, final double rollBuy, final double rollSell) {
        this.emr = emr;
        this.rollBuy = rollBuy;
        this.rollSell = rollSell;
    }

    public double getEmr() {
        return emr;
    }

    public void setEmr(final double emr) {
        this.emr = emr;
    }

    public double getRollBuy() {
        return rollBuy;
    }

    public void setRollBuy(final double rollBuy) {
        this.rollBuy = rollBuy;
    }

    public double getRollSell() {
        return rollSell;
    }

    public void setRollSell(final double rollSell) {
        this.rollSell = rollSell;
    }
}
