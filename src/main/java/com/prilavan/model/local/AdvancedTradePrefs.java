/*
 * Mutable holder of the last stop and last limit values kept for one offer id.
 */
package com.prilavan.model.local;

public class AdvancedTradePrefs {

    private String offerId;
    /**
     * Both values start at 0.0 until set, so an unset value cannot be told apart from a real zero.
     */
    private double lastStop;
    private double lastLimit;

    public AdvancedTradePrefs(final String offerId) {
        this.offerId = offerId;
    }

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(final String offerId) {
        this.offerId = offerId;
    }

    public double getLastStop() {
        return lastStop;
    }

    public void setLastStop(final double lastStop) {
        this.lastStop = lastStop;
    }

    public double getLastLimit() {
        return lastLimit;
    }

    public void setLastLimit(final double lastLimit) {
        this.lastLimit = lastLimit;
    }

}
